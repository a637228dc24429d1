/*
 * Shows the home list of chat cards, fetched from the device manager 20 at a time. Pull-to-refresh
 * and any handler event reload the newest page. Load-more puts older cards above the ones already
 * shown. Refresh and load-more share the loadingMore flag, and each completion path clears it. One
 * input panel serves two kinds of feedback. A heard-speech correction is looked up and then
 * created or updated on the device. An answer correction from an EventBus event is handed back to
 * that event's own listener. While the panel is open, a layout listener keeps the stored anchorY
 * in view, and closing the keyboard hides the panel.
 */
package com.albera.xiaoyaRok.module.card.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.fragment.MainFragment;
import com.albera.xiaoyaRok.fragment.base.XYBaseFragment;
import com.albera.xiaoyaRok.module.card.KeyboardVisibilityEvent;
import com.albera.xiaoyaRok.module.card.model.ChatBean;
import com.albera.xiaoyaRok.module.card.view.HomeRecyclerView;
import com.albera.xiaoyaRok.module.card.view.RequestErrorView;
import com.albera.xiaoyaRok.module.card.viewholder.layout.CardFixMeLeftLayout;
import com.albera.xiaoyaRok.module.content.adapter.HomeRecyclerAdapter;
import com.albera.xiaoyaRok.qualerix.QualerixDeviceManager;
import com.albera.xiaoyaRok.qualerix.QualerixEventHandler;
import com.albera.xiaoyaRok.util.UIUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.qualerix.mobile.lib.entity.bean.home.AsrErrorCorrectBean;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.xdeviceframework.util.CustomToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Home chat-card list. Loads pages of ChatBean cards, hosts the feedback input panel (errorView)
 * and reloads the list whenever QualerixEventHandler reports a result.
 */
public class CardFragment extends XYBaseFragment
        implements View.OnClickListener, QualerixEventHandler.QualerixEventCallBack<Object> {
    private static final String TAG = CardFragment.class.getSimpleName();

    private HomeRecyclerView recyclerView;
    private HomeRecyclerAdapter adapter;
    private MainFragment.MainFragmentListener listener;

    private View footDivider;
    private RequestErrorView errorView;
    /**
     * Screen Y position that must stay visible above the input panel. It is set each time the
     * panel opens and is read by layoutChangeListener.
     */
    private int anchorY;
    /**
     * True while a refresh or load-more request is outstanding. finishRefresh and finishLoadMore
     * clear it.
     */
    private boolean loadingMore = false;
    /**
     * Copied from the last page's hasNext. Once it is false, onLoadMore stops requesting pages.
     */
    private boolean hasMore = true;
    private boolean feedbackShowing = false;

    private List<Album> albums = null;

    // 布局上移时(如键盘弹起), 滚动 recyclerview 以露出锚点位置
    private View.OnLayoutChangeListener layoutChangeListener = (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
        // Only a rise of 5 px or more counts, so small layout shifts do not scroll the list. For
        // example, a top moving from 1800 to 1000 qualifies.
        if (oldTop - top >= 5) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);

            // This is how far the anchor sits below the divider's new screen top. For example,
            // anchorY 1500 with the divider at 1000 scrolls the list by 500. A negative value
            // means the anchor is already above the divider, so nothing scrolls.
            int keyboardOffset = anchorY - location[1];
            if (keyboardOffset >= 0) {
                recyclerView.scrollBy(0, keyboardOffset);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard stops a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. After this, showRequestErrViewLeft no longer
        // receives events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected View getLoadingView() {
        // No loading, network-error or empty view is supplied to the base fragment here or in the
        // two methods below.
        return null;
    }

    @Override
    protected View getNetworkErrorView() {
        return null;
    }

    @Override
    protected View getNoContentView() {
        return null;
    }

    @Override
    protected void initUi(Bundle inState) {
        adapter = new HomeRecyclerAdapter(this);
        recyclerView = (HomeRecyclerView) findViewById(R.id.home_list_view);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setRefreshProgressStyle(2);
        recyclerView.setLoadingMoreProgressStyle(2);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh that arrives while another request is in flight is closed at once
                // instead of sending a second request.
                if (loadingMore) {
                    finishRefresh();
                } else {
                    // The same flag guards both directions. finishRefresh clears it when the
                    // loadData callback returns, whether the load succeeded or failed.
                    loadingMore = true;
                    refreshData();
                }
            }

            @Override
            public void onLoadMore() {
                // Older cards are requested only when nothing is loading and the last page
                // reported more. Otherwise the footer spinner is closed immediately.
                if (!loadingMore && hasMore) {
                    loadingMore = true;
                    loadMore();
                } else {
                    finishLoadMore();
                }
            }
        });
        // Removed again in onDestroyView; onResult reloads the list on each Qualerix event.
        QualerixEventHandler.getInstance().addCardCallback(this);
        initViews();
    }

    private void initViews() {
        footDivider = findViewById(R.id.tv_divider_foot);
        errorView = (RequestErrorView) findViewById(R.id.list_edit_container);

        addLayoutListener();

        // Closing the keyboard hides the input panel and restores the bottom bar, whichever
        // feedback mode opened it. Opening the keyboard does nothing here.
        KeyboardVisibilityEvent.setEventListener(mActivity, (boolean isOpen) -> {
            if (!isOpen) {
                errorView.setVisibility(View.GONE);

                if (listener != null) {
                    listener.setBottomBarVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void addLayoutListener() {
        // The divider at the foot of the list moves when the keyboard pushes the layout up, which
        // drives the scroll in layoutChangeListener.
        footDivider.addOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * Opens the panel for correcting what the device heard. It stores the anchor, hides the bottom
     * bar, binds the submit handler and then requests prefill text. setListener must have been
     * called first, because listener is used directly.
     */
    public void showFeedbackView(String deviceId, int anchor) {
        anchorY = anchor;
        feedbackShowing = true;
        errorView.setVisibility(View.VISIBLE);

        listener.setBottomBarVisibility(View.GONE);
        errorView.setMode(0);
        errorView.setTextHint("告诉小布你说的是什么");
        errorView.showKeyboard();
        errorView.setOnViewListener(new RequestErrorView.OnViewListener() {
            @Override
            public void onEditableChanged(boolean editable) {

            }

            @Override
            public void onTextSubmit(String text) {
                // Empty submissions are ignored and leave the panel open.
                if (!TextUtils.isEmpty(text)) {
                    errorView.setVisibility(View.GONE);
                    listener.setBottomBarVisibility(View.VISIBLE);

                    // Looks up this device's existing correction first. A null result or a missing
                    // account id creates a new correction from the text. A found correction is
                    // updated, keeping its original text and replacing the corrected text. A
                    // failed lookup also falls back to creating one.
                    QualerixDeviceManager.getInstance().findAsrCorrect(deviceId, new Callback<AsrErrorCorrectBean>() {
                        @Override
                        public void onSuccess(AsrErrorCorrectBean result) {
                            if (result == null || result.getAccountId() == null) {
                                QualerixDeviceManager.getInstance().createAsrCorrect(deviceId, text, new Callback<Object>() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        CustomToast.showToast("收到啦，感谢你的反馈");
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        CustomToast.showToast("反馈失败，请重试 ");
                                    }
                                });
                            } else {
                                QualerixDeviceManager.getInstance().updateAsrCorrect(result.getId(),
                                        result.getOriginText(), text, new Callback<Object>() {
                                            @Override
                                            public void onSuccess(Object result) {
                                                CustomToast.showToast("收到啦，感谢你的反馈");
                                            }

                                            @Override
                                            public void onError(String msg) {
                                                CustomToast.showToast("反馈失败，请重试 ");
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            QualerixDeviceManager.getInstance().createAsrCorrect(deviceId, text, new Callback<Object>() {
                                @Override
                                public void onSuccess(Object result) {
                                    CustomToast.showToast("收到啦，感谢你的反馈");
                                }

                                @Override
                                public void onError(String msg) {
                                    CustomToast.showToast("反馈失败，请重试 ");
                                }
                            });
                        }
                    });

                    // The keyboard is hidden straight after the request is sent, without waiting
                    // for the reply.
                    UIUtil.hideKeyboard(mActivity);
                }
            }
        });

        // Prefills the input with the device's current corrected text. If the request fails,
        // nothing is prefilled.
        QualerixDeviceManager.getInstance().getCorrectedText(deviceId, new Callback<String>() {
            @Override
            public void onSuccess(String result) {
                showDefaultText(result);
            }

            public void showDefaultText(String result) {
                errorView.setDefaultText(result);
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * Receives CardFixMeLeftLayout.ShowErrorViewEvent through EventBus, on the posting thread
     * because no thread mode is given. Unlike showFeedbackView, it sends nothing itself. It
     * forwards edit-state changes and the submitted text to the event's listener, when there is
     * one.
     */
    @Subscribe
    public void showRequestErrViewLeft(CardFixMeLeftLayout.ShowErrorViewEvent event) {
        // The event's viewType value is used as the anchor Y for the keyboard scroll.
        anchorY = event.viewType;
        feedbackShowing = true;
        errorView.setVisibility(View.VISIBLE);

        listener.setBottomBarVisibility(View.GONE);
        errorView.setMode(0);
        errorView.setTextHint("你希望小布的回答是");
        errorView.showKeyboard();
        errorView.setOnViewListener(new RequestErrorView.OnViewListener() {
            @Override
            public void onEditableChanged(boolean editable) {
                if (event.listener != null) {
                    event.listener.onEditableChanged(editable);
                }
            }

            @Override
            public void onTextSubmit(String text) {
                // As in showFeedbackView, empty text keeps the panel open. Otherwise the keyboard
                // is hidden before the text is forwarded.
                if (!TextUtils.isEmpty(text)) {
                    errorView.setVisibility(View.GONE);
                    listener.setBottomBarVisibility(View.VISIBLE);
                    UIUtil.hideKeyboard(mActivity);
                    if (event.listener != null) {
                        event.listener.onTextSubmit(text);
                    }
                }
            }
        });
    }

    /**
     * Entry point for pull-to-refresh. It reloads the newest page through loadData.
     */
    public void refreshData() {
        loadData();
    }

    public void loadMore() {
        // Older pages are prepended, so position 0 holds the oldest card loaded so far. Its id is
        // the cursor for the next older page of 20. This call needs at least one card in the
        // adapter.
        int cardId = adapter.getChatBeans().get(0).getCardId();
        QualerixDeviceManager.getInstance().getCardList(cardId, 20, new QualerixDeviceManager.CardListCallback<List<ChatBean>>() {
            @Override
            public void onSuccess(List<ChatBean> result, boolean hasNext) {
                hasMore = hasNext;
                // Older cards go on top; when no further page exists, the welcome and recommend
                // cards go above them.
                adapter.prependChatBeans(result);
                if (!hasNext) {
                    adapter.addHeaderCards();
                    adapter.notifyDataSetChanged();
                }
                finishLoadMore();
            }

            @Override
            public void onFailed(String code, String desc) {
                // On failure, hasMore is left unchanged, so a later attempt can try again.
                finishLoadMore();
            }
        });
    }

    public void scrollToLatest() {
        // Scrolls to one past the card count. For example, 20 cards scroll to position 21.
        int adapterBottom = adapter.getChatBeans().size() + 1;
        recyclerView.scrollToPosition(adapterBottom);
    }

    /**
     * Clears the shared flag, stops the pull-to-refresh spinner and jumps to the newest card. It
     * runs after both successful and failed loads.
     */
    public void finishRefresh() {
        loadingMore = false;
        recyclerView.refreshComplete();
        scrollToLatest();
    }

    /**
     * Clears the shared flag and stops the footer spinner. Unlike finishRefresh it does not
     * scroll, so the view stays where it was.
     */
    public void finishLoadMore() {
        loadingMore = false;
        recyclerView.loadMoreComplete();
    }

    @Override
    protected void initListener() {
        // A tap on the menu button reaches onClick, which opens the side drawer.
        findViewById(R.id.iv_menu_btn).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Cursor 0 requests the newest page of 20, and the result replaces the whole list. Header
        // cards are added only when this first page is also the last.
        QualerixDeviceManager.getInstance().getCardList(0, 20, new QualerixDeviceManager.CardListCallback<List<ChatBean>>() {
            @Override
            public void onSuccess(List<ChatBean> result, boolean hasNext) {
                hasMore = hasNext;
                adapter.setChatBeans(result);
                if (!hasNext) {
                    adapter.addHeaderCards();
                }
                adapter.notifyDataSetChanged();
                finishRefresh();
            }

            @Override
            public void onFailed(String code, String desc) {
                // A failed load leaves the current cards in place and only stops the spinner.
                finishRefresh();
            }
        });
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_card;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_menu_btn:
                // Needs listener to be set, as in the feedback paths.
                listener.openSideDrawer();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the callback added in initUi and the divider listener added in initViews, so
        // events after the view is gone no longer reach loadData.
        QualerixEventHandler.getInstance().removeCardCallback(this);
        footDivider.removeOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * Used for bottom-bar visibility and the side drawer. Only the keyboard-close handler
     * tolerates it being null.
     */
    public void setListener(MainFragment.MainFragmentListener listener) {
        this.listener = listener;
    }

    public MainFragment.MainFragmentListener getListener() {
        return listener;
    }

    @Override
    public void onResult(Object object) {
        loadData();
    }
}
