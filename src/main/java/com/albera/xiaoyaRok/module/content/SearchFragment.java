/*
 * Runs a search screen with two modes. While the user types, each trimmed keyword fetches album
 * and record suggestions, kept in an in-memory cache. Submitting a keyword runs a paged album
 * search whose pages fill a load-more list. A keyword can be submitted by the keyboard's search
 * action, the search button, a tapped hot word or an EventBus message. Saved history is read from
 * the database on load, and each submitted keyword is saved and moved to the top of the list. Each
 * step switches which panels are visible, and searchType tells the network-error retry button
 * which mode to repeat.
 */
package com.albera.xiaoyaRok.module.content;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.constant.AppConstants;
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment;
import com.albera.xiaoyaRok.greendao.entity.DaoManager;
import com.albera.xiaoyaRok.greendao.entity.SearchHistory;
import com.albera.xiaoyaRok.manager.FbHomeNetworkManager;
import com.albera.xiaoyaRok.manager.XmlySDKManager;
import com.albera.xiaoyaRok.module.content.adapter.SearchHistoryAdapter;
import com.albera.xiaoyaRok.module.content.adapter.SearchResultAdapter;
import com.albera.xiaoyaRok.module.content.adapter.SearchingAdapter;
import com.albera.xiaoyaRok.module.content.model.AlbumListModel;
import com.albera.xiaoyaRok.module.content.model.EventSearchMessage;
import com.albera.xiaoyaRok.module.content.model.RecordListModel;
import com.albera.xiaoyaRok.module.content.model.SearchResultList;
import com.albera.xiaoyaRok.module.content.model.SearchResultModel;
import com.albera.xiaoyaRok.module.content.model.SearchingModel;
import com.albera.xiaoyaRok.util.ActivityUtil;
import com.albera.xiaoyaRok.util.DimenUtils;
import com.albera.xiaoyaRok.util.KeyboardUtil;
import com.albera.xiaoyaRok.util.TimeUtil;
import com.albera.xiaoyaRok.util.UIUtil;
import com.albera.xiaoyaRok.view.LoadMoreListView;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.xdeviceframework.util.CustomToast;
import com.ximalaya.ting.android.xdeviceframework.util.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements TextWatcher so the fragment itself listens to etSearch; only onTextChanged does any
 * work.
 */
public class SearchFragment extends XYBaseActivityLikeFragment implements TextWatcher {
    public static final String TAG = SearchFragment.class.getSimpleName();
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;
    @BindView(R.id.tv_history_clear)
    TextView tvHistoryClear;
    @BindView(R.id.lv_search_history)
    ListView lvSearchHistory;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search_result)
    LinearLayout llSearchResult;
    @BindView(R.id.tv_search_result)
    TextView tvSearchResult;
    @BindView(R.id.img_search_delete)
    ImageView imgSearchDelete;
    @BindView(R.id.view_result_loading)
    View resultLoading;
    @BindView(R.id.lv_searching)
    ListView lvSearching;
    @BindView(R.id.lv_search_result)
    LoadMoreListView lvSearchResult;
    @BindView(R.id.vs_no_result)
    ViewStub vsNoResult;
    @BindView(R.id.tv_search_prompt)
    TextView tvSearchPrompt;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.view_searching_loading)
    View searchingLoading;
    @BindView(R.id.view_network_error)
    View viewNetworkError;
    @BindView(R.id.hot_items_container)
    LinearLayout hotItemsContainer;
    @BindView(R.id.items_container)
    LinearLayout itemsContainer;

    /**
     * Inflated from vsNoResult on the first empty search result, so it stays null until then; this
     * is why onTextChanged checks it before hiding it.
     */
    private View emptyView;
    /**
     * One-based page of the most recent result request: startSearch sets it to 1, loadMoreResults
     * increments it before sending, and a failed load-more decrements it again.
     */
    private int currentPage;
    /**
     * Page count from the latest successful reply, starting at 0; loadMoreResults sends no request
     * once currentPage has reached it.
     */
    private int totalPages;
    /**
     * True while a next-page request is pending; the reply handler uses it to choose appending
     * over replacing, and a failure uses it to roll back currentPage.
     */
    private boolean loadingMore;
    /**
     * Set by searchKeyword just before it writes into etSearch, so the resulting onTextChanged
     * does not show suggestions; cleared when a result reply, success or error, arrives.
     */
    private boolean ignoreTextChange;

    private SearchHistoryAdapter historyAdapter;
    private SearchResultAdapter resultAdapter;
    SearchingAdapter searchingAdapter;

    /**
     * Keywords handed to historyAdapter, newest first; loadData fills it from the database and
     * updateSearchHistory moves each searched keyword to the front.
     */
    private List<String> historyKeywords = new ArrayList<>();
    /**
     * Holds AlbumListModel entries followed by RecordListModel entries, which is why its element
     * type is Object.
     */
    List<Object> searchingItems = new ArrayList<>();
    private List<SearchResultList> searchResultItems = new ArrayList<>();

    /**
     * Maps a trimmed keyword to its suggestion reply; only replies with at least one album or
     * record are stored, and onDestroyView empties it.
     */
    HashMap<String, SearchingModel> searchingCache = new HashMap<>();

    /**
     * Tells the network-error refresh button which request to repeat; it is set to SEARCHING on
     * non-empty typed text and back to SEARCH_RESULT on submit.
     */
    SearchType searchType = SearchType.SEARCH_RESULT;

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // The page base binds ButterKnife only for pages with state views, and this page has none.
        ButterKnife.bind(this, getView());
        initViews();
    }

    private void initViews() {
        etSearch.addTextChangedListener(this);

        historyAdapter = new SearchHistoryAdapter(getActivity(), historyKeywords, R.layout.layout_search_history_item);
        lvSearchHistory.setAdapter(historyAdapter);
        lvSearchHistory.setDivider(null);

        searchingAdapter = new SearchingAdapter(getActivity(), searchingItems);
        // Tapping an album in the suggestion list opens its detail page, built from the album's
        // bundle.
        searchingAdapter.setClickCallback(new Callback<Album>() {
            @Override
            public void onSuccess(Album album) {
                startFragment(AlbumDetailFragment.class, ActivityUtil.createAlbumBundle(album));
            }

            @Override
            public void onError(String errorMsg) {

            }
        });

        lvSearching.setAdapter(searchingAdapter);

        resultAdapter = new SearchResultAdapter(getActivity(), searchResultItems);
        lvSearchResult.setAdapter(resultAdapter);
        // Tapping a search result opens the same detail page, built from the result entry instead
        // of an album.
        resultAdapter.setClickCallback(new Callback<SearchResultList>() {
            @Override
            public void onSuccess(SearchResultList resultList) {
                startFragment(AlbumDetailFragment.class, ActivityUtil.createSearchResultBundle(resultList));
            }

            @Override
            public void onError(String errorMsg) {

            }
        });

        // The list calls this to ask for the next page of the current search.
        lvSearchResult.setLoadMoreCallback(new LoadMoreListView.Callback() {
            @Override
            public void onLoadMore() {
                // The reply comes on the main thread after this, so the flag is set in time; it is
                // reset once a reply has been handled.
                loadMoreResults();
                loadingMore = true;
            }

            @Override
            public void onFooterClick(View footer) {

            }
        });

        initSearchInput();

        // Repeats the last mode with the current trimmed text: a suggestion query while typing,
        // otherwise a full search from page one.
        viewNetworkError.findViewById(R.id.btn_refresh).setOnClickListener(view -> {
            switch (searchType) {
                case SEARCHING:
                    showSearchingSuggestions(etSearch.getText().toString().trim());
                    break;
                case SEARCH_RESULT:
                    startSearch(etSearch.getText().toString().trim());
                    break;
            }
        });

        // Detects the soft keyboard by comparing screen height with the bottom of the visible
        // window frame. For example, with a 1920 px screen and a visible bottom of 1100, the gap
        // is 820, which is above 150, so the error view is hidden while the keyboard is up. The
        // null check guards calls that come after the views are gone.
        rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (rlRoot == null) return;
            Rect r = new Rect();
            rlRoot.getWindowVisibleDisplayFrame(r);
            int screenHeight = DimenUtils.getScreenHeight();
            int keyboardHeight = screenHeight - r.bottom;

            if (keyboardHeight > 150) {
                viewNetworkError.setVisibility(View.GONE);
            }

        });


        // Hot words are fetched once, when the views are set up; an error leaves the hot-word area
        // as the layout defines it.
        FbHomeNetworkManager.INSTANCE.getHotSearchWords(new Callback<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                showHotWords(result);
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * Wraps the hot words into at most four rows, each a horizontal LinearLayout 32dp high with a
     * 15dp left margin. An empty list hides the whole area.
     */
    private void showHotWords(List<String> result) {
        if (result.size()>0){

            hotItemsContainer.setVisibility(View.VISIBLE);
            itemsContainer.removeAllViews();
            int padding = DimenUtils.dpToPx(15);
            int itemIndex = 0;

            // Rows are filled in order, and itemIndex carries across rows, so a word that did not
            // fit in one row is the first one tried in the next.
            for (int i=0;i<4;i++){

                LinearLayout childContainer = new LinearLayout(mContext);
                childContainer.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams clayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(32));
                clayoutParams.leftMargin = padding;

                childContainer.setLayoutParams(clayoutParams);

                // width already taken in this row, not counting the left margin
                int fullWidth = 0;
                int currentWitdh = 0;
                int currentMargin = 0;
                // Trace with a 1080 px screen and 45 px padding. Word A (300 px wide, 30 px
                // margin): 0+45+300 fits, so fullWidth becomes 330. Word B (400 px):
                // 330+45+400=775 fits, so fullWidth becomes 760. Word C (350 px): 760+45+350=1155
                // does not fit, so fullWidth becomes 1140, the loop ends, and C starts the next
                // row.
                while (fullWidth <= DimenUtils.getScreenWidth()-padding
                        && itemIndex < result.size()){
                    TextView textView = createHotWordView(result.get(itemIndex));
                    LinearLayout.LayoutParams glayoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    currentWitdh = glayoutParams.width;
                    currentMargin = glayoutParams.rightMargin;
                    Log.d("searchFra", "textView width = " + currentWitdh);
                    // The fit test counts the left padding and the word's width but not its right
                    // margin; the margin is only added to fullWidth afterwards.
                    if (fullWidth + padding + currentWitdh <= DimenUtils.getScreenWidth()){
                        childContainer.addView(textView);
                        itemIndex++;
                        // A tapped hot word is searched with isHot set, so the hot-word analytics
                        // event is recorded.
                        textView.setOnClickListener(view -> {
                            searchKeyword(((TextView) view).getText().toString(), true);
                        });
                    }
                    // fullWidth grows even when the word was skipped, and that is what ends the
                    // loop for the row.
                    fullWidth = fullWidth + currentWitdh + currentMargin;
                }

                if (childContainer.getChildCount()>0){
                    itemsContainer.addView(childContainer);
                }
                // Stops as soon as every word is placed; words left after the fourth row are not
                // shown.
                if (itemIndex>=result.size()){
                    return;
                }
            }

        }else {
            hotItemsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Sets an explicit pixel width from the measured text bounds plus 10dp on each side, so
     * showHotWords knows each tag's width before layout. For example, 120 px of text at 3x density
     * gives 120+60=180 px. Tags are 24dp high, with a 10dp right margin and an 8dp top margin.
     */
    private TextView createHotWordView(String hotWord) {
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setText(hotWord);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setSingleLine();
        textView.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        textView.setBackgroundResource(R.drawable.bg_hot_word_shape);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtils.dpToPx(24));
        layoutParams.rightMargin = DimenUtils.dpToPx(10);
        layoutParams.topMargin = DimenUtils.dpToPx(8);
        Paint testPaint = textView.getPaint();
        Rect rect = new Rect();
        testPaint.getTextBounds(hotWord, 0, hotWord.length(), rect);
        Log.d("searchFra", hotWord + " width = " + rect.width());
        layoutParams.width = rect.width() + DimenUtils.dpToPx(10) * 2;
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested again on every resume, so the cursor returns to the search box when
        // coming back from a detail page.
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initListener() {

    }

    private void initSearchInput() {

        // Handles the keyboard's search action. Empty text shakes the prompt, unless TimeUtil
        // reports a fast repeat; other text hides the keyboard and searches. Both cases return
        // true, so the action is consumed.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    if (!TimeUtil.isFastClick()) {
                        shakePrompt();
                    }
                } else {
                    InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    startSearch(etSearch.getText().toString().trim());
                    searchType = SearchType.SEARCH_RESULT;
                }
                return true;
            }
            return false;
        });
        // Shows the keyboard 200 ms after setup; the activity check skips this if the fragment was
        // detached during the delay.
        new Handler().postDelayed(() -> {
            if (getActivity() == null) return;
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }, 200);
    }

    enum SearchType {
        SEARCHING, SEARCH_RESULT
    }

    /**
     * Copies saved keywords into historyKeywords, and shows the history panel only when the
     * database returned at least one entry.
     */
    @Override
    protected void loadData() {
        List<SearchHistory> historyList = DaoManager.getSearchHistoryList();
        historyKeywords.clear();

        if (historyList != null && historyList.size() > 0) {
            llSearchHistory.setVisibility(View.VISIBLE);

            for (SearchHistory history : historyList) {
                historyKeywords.add(history.getKeyword());
            }
        } else {
            llSearchHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_search;
    }

    @Override
    @OnClick({R.id.tv_search, R.id.img_back, R.id.tv_history_clear, R.id.img_search_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                KeyboardUtil.hideKeyboard(etSearch, getActivity());
                finishFragment();
                break;
            // Clearing the text fires onTextChanged with an empty string, which brings back the
            // history panel and hot words through showSearchingSuggestions.
            case R.id.img_search_delete:
                etSearch.getText().clear();
                viewNetworkError.setVisibility(View.GONE);
                break;
            // Unlike the keyboard action, this does not check for empty text; startSearch with an
            // empty keyword only clears old results.
            case R.id.tv_search:
                startSearch(etSearch.getText().toString().trim());
                searchType = SearchType.SEARCH_RESULT;
                break;
            // Clears the stored history in the database as well as the list shown by the adapter.
            case R.id.tv_history_clear:
                DaoManager.clearSearchHistory();
                historyAdapter.clearData();
                llSearchHistory.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Every user edit hides history, results and the empty view, shows the suggestion list, and
     * asks for suggestions for the trimmed text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i(TAG, "changed s=" + s);

        if (ignoreTextChange) {
            return;
        }

        String result = s.toString().trim();

        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        llSearchHistory.setVisibility(View.GONE);
        llSearchResult.setVisibility(View.GONE);
        lvSearching.setVisibility(View.VISIBLE);

        showSearchingSuggestions( result);
    }

    /**
     * Used both for the first page and for later pages; the reply handler decides between
     * replacing and appending by checking loadingMore.
     */
    private void requestSearchResult(SearchResultModel resultModel) {
        llSearchHistory.setVisibility(View.GONE);

        XmlySDKManager.getInstance().searchAlbums(resultModel, new Callback<SearchResultModel>() {
            @Override
            public void onSuccess(SearchResultModel resultModel) {
                // Skips all UI work if the fragment was detached before the reply arrived.
                if (getActivity() != null) {
                    ignoreTextChange = false;
                    resultLoading.setVisibility(View.GONE);
                    lvSearching.setVisibility(View.GONE);
                    viewNetworkError.setVisibility(View.GONE);
                    llSearchResult.setVisibility(View.VISIBLE);
                    tvSearchResult.setVisibility(View.VISIBLE);
                    if (loadingMore) {
                        lvSearchResult.setLoadState(0);
                    }

                    // The total count comes from the reply, so it shows the whole match count, not
                    // the size of this page.
                    String resultPrompt = String.format(getResources().getString(R.string.search_result_num), resultModel.getTotal_count());
                    totalPages = resultModel.getTotal_page();
                    tvSearchResult.setText(resultPrompt);

                    // An empty items list shows the no-result view, whether or not this was a
                    // next-page reply.
                    if (resultModel.getItems() == null || resultModel.getItems().size() <= 0) {
                        showNoResult();
                    } else {
                        // A first-page reply replaces the list, while a next-page reply appends to
                        // it.
                        if (!loadingMore) {
                            searchResultItems.clear();
                        }
                        searchResultItems.addAll(resultModel.getItems());
                        resultAdapter.notifyDataSetChanged();
                        hotItemsContainer.setVisibility(View.GONE);
                    }
                    loadingMore = false;
                }
            }

            @Override
            public void onError(String errorMsg) {
                ignoreTextChange = false;
                resultLoading.setVisibility(View.GONE);
                // When earlier results are already on screen, they stay, and only a toast is
                // shown; with nothing shown, the full network-error view replaces the result
                // panel.
                if (searchResultItems.size() > 0) {
                    CustomToast.showToast("无法连接到网络");
                } else {
                    viewNetworkError.setVisibility(View.VISIBLE);
                    llSearchResult.setVisibility(View.GONE);
                    hotItemsContainer.setVisibility(View.GONE);

                }
                lvSearchResult.setLoadState(-1);
                // Undoes the increment from loadMoreResults, so the next load-more asks for the
                // same page again. For example, page 2 was shown, 3 was requested and failed, and
                // currentPage returns to 2.
                if (loadingMore) {
                    currentPage--;
                }
                loadingMore = false;
            }
        });
    }

    /**
     * Checks the network before the page bound. For example, with totalPages 3 and currentPage 3,
     * no request is sent and the list is told there is nothing more.
     */
    private void loadMoreResults() {
        if (NetUtil.isNetworkConnected()) {
            if (currentPage < totalPages) {
                lvSearchResult.setLoadState(3);
                SearchResultModel resultModel = new SearchResultModel();
                resultModel.setQ(etSearch.getText().toString().trim());
                // Pre-increment: the request carries the next page number, and currentPage already
                // holds it while the request is in flight.
                resultModel.setPage(++currentPage);
                resultModel.setLimit(20);
                requestSearchResult(resultModel);
            } else {
                lvSearchResult.setLoadState(4);
                // 没有更多啦
            }
        } else {
            CustomToast.showToast("无法连接到网络");
            lvSearchResult.setLoadState(-1);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The emptiness check uses the trimmed text, but the stored keyword is the text as typed.
     */
    private void saveSearchHistory() {
        if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
            SearchHistory history = new SearchHistory();
            history.setKeyword(etSearch.getText().toString());
            history.setSearchTime(System.currentTimeMillis());

            DaoManager.saveSearchHistory(history);
        }
    }

    /**
     * Moves the trimmed keyword to the front of the visible list. For example, ["a","b","c"]
     * searched with "b" becomes ["b","a","c"], and a new keyword "d" gives ["d","a","b","c"].
     */
    private void updateSearchHistory() {
        saveSearchHistory();

        boolean isExist = false;
        int index = 0;

        String history = etSearch.getText().toString().trim();

        for (String keyword : historyKeywords) {
            if (keyword.equals(history)) {
                // indexOf returns the first equal entry, so only one copy is removed even if the
                // list held several.
                index = historyKeywords.indexOf(keyword);
                isExist = true;
            }
        }

        if (isExist) {
            historyKeywords.remove(index);
        }

        historyKeywords.add(0, history);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Hides loading, suggestions and results, then shows the no-result view. The stub is inflated
     * only on the first call, which also makes it visible; later calls just set it visible again.
     */
    private void showNoResult() {
        resultLoading.setVisibility(View.GONE);
        lvSearching.setVisibility(View.GONE);
        llSearchResult.setVisibility(View.GONE);

        if (emptyView == null) {
            emptyView = vsNoResult.inflate();
            // The empty view's button closes the search page after hiding the keyboard.
            emptyView.findViewById(R.id.btn_try_something).setOnClickListener(view -> {
                KeyboardUtil.hideKeyboard(etSearch, getActivity());
                finishFragment();
            });
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when keyword equals a key already stored in searchingCache.
     */
    private boolean isCached(String keyword) {
        boolean result = false;
        Set<String> cacheKeys = searchingCache.keySet();

        for (String key : cacheKeys) {
            if (key.equals(keyword)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Shows the prompt and plays three 500 ms translationY animations one after another, 1.5 s in
     * all: to 205, held at 205, then to -205.
     */
    private void shakePrompt() {
        tvSearchPrompt.setVisibility(View.VISIBLE);
        ObjectAnimator right = ObjectAnimator.ofFloat(tvSearchPrompt, "translationY",205).setDuration(500);
        ObjectAnimator left = ObjectAnimator.ofFloat(tvSearchPrompt, "translationY",205).setDuration(500);
        ObjectAnimator temp = ObjectAnimator.ofFloat(tvSearchPrompt,"translationY",-205).setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.cancel();
        set.playSequentially(right,left,temp);
        set.start();
    }

    /**
     * Always drops the old results and passes the keyword to the adapter, even when it is empty.
     * Only a non-empty keyword starts a 20-item, page-one request, hides the keyboard and updates
     * the history.
     */
    private void startSearch(String keyword) {
        if (searchResultItems.size() > 0) {
            lvSearching.setVisibility(View.GONE);
            searchResultItems.clear();
            resultAdapter.notifyDataSetChanged();
        }
        resultAdapter.setKeyword(keyword);

        if (!TextUtils.isEmpty(keyword)) {
            resultLoading.setVisibility(View.VISIBLE);
            currentPage = 0;
            // Resetting to 0 and then incrementing leaves currentPage at 1, the first page.
            currentPage++;
            SearchResultModel resultModel = new SearchResultModel();
            resultModel.setPage(currentPage);
            resultModel.setLimit(20);
            resultModel.setQ(keyword);
            requestSearchResult(resultModel);

            KeyboardUtil.hideKeyboard(etSearch, getActivity());

            updateSearchHistory();
        }
    }

    /**
     * Non-empty text shows suggestions from the cache or from the network. Empty text instead
     * restores the idle screen: history if any exists, hot words, no delete icon and no error
     * view.
     */
    private void showSearchingSuggestions(String keyword) {

        searchingAdapter.setKeyword(keyword);

        if (!TextUtils.isEmpty(keyword)) {
            searchType = SearchType.SEARCHING;
            imgSearchDelete.setVisibility(View.VISIBLE);

            // A cached keyword reuses the stored albums and records without a request; any other
            // is sent as a suggestion query.
            if (isCached(keyword)) {
                SearchingModel model = searchingCache.get(keyword);
                if (model != null) {
                    searchingItems.clear();
                    if (model.getAlbum_list() != null) {
                        searchingItems.addAll(model.getAlbum_list());
                    }
                    if (model.getRecord_list() != null) {
                        searchingItems.addAll(model.getRecord_list());
                    }
                    searchingAdapter.notifyDataSetChanged();
                }
            } else {

                SearchingModel query = new SearchingModel();
                query.setQ(keyword);
                searchingLoading.setVisibility(View.VISIBLE);
                XmlySDKManager.getInstance().searchSuggestions(query, new Callback<SearchingModel>() {
                    @Override
                    public void onSuccess(SearchingModel result) {
                        if (getActivity() != null) {
                            searchingLoading.setVisibility(View.GONE);
                            viewNetworkError.setVisibility(View.GONE);

                            searchingItems.clear();

                            List<AlbumListModel> albumList = result.getAlbum_list();
                            List<RecordListModel> recordModels = result.getRecord_list();

                            // Only a reply with at least one album or record is cached, so an
                            // empty answer is requested again the next time the same keyword is
                            // typed.
                            if ((albumList != null && albumList.size() > 0) || (recordModels != null && recordModels.size() > 0)) {
                                if (albumList != null && albumList.size() > 0) {
                                    searchingItems.addAll(result.getAlbum_list());
                                }

                                if (recordModels != null && recordModels.size() > 0) {
                                    searchingItems.addAll(result.getRecord_list());
                                }
                                // Keyed by the trimmed text, as isCached looks it up.
                                searchingCache.put(keyword, result);
                            }
                            searchingAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        searchingLoading.setVisibility(View.GONE);
                        viewNetworkError.setVisibility(View.GONE);

                    }
                });
                // Exact inputs "#jpid#" and "#xbver#" copy, respectively, the registration ID
                // returned by JPushInterface and a fixed name and code text to the clipboard. They
                // are checked only on the uncached path, after the suggestion request is sent.
                if (keyword.equals("#jpid#")) {
                    UIUtil.copyToClipboard(JPushInterface.getRegistrationID(getActivity()), getActivity());
                }
                if (keyword.equals("#xbver#")) {
                    UIUtil.copyToClipboard("name:2.1.4b1\ncode:59", getActivity());
                }
            }
        } else {
            if (historyKeywords.size() > 0) {
                llSearchHistory.setVisibility(View.VISIBLE);
            }
            imgSearchDelete.setVisibility(View.GONE);
            viewNetworkError.setVisibility(View.GONE);
            searchingItems.clear();
            searchingAdapter.notifyDataSetChanged();
            searchingItems.clear();
            hotItemsContainer.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops the result click callback, and empties the suggestion cache so a recreated view
        // fetches fresh suggestions.
        resultAdapter.clearClickCallback();
        searchingCache.clear();
    }

    /**
     * ThreadMode.POSTING delivers on the poster's thread, and searchKeyword changes views, so this
     * event has to be posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void setSearchKeyword(EventSearchMessage message) {
        searchKeyword(message.getMessage(), false);
    }

    /**
     * Runs a search for a keyword that did not come from typing. It writes the text with
     * ignoreTextChange set so no suggestion query fires, moves the cursor to the end, and
     * searches. When AppConstants.enabled is set, it records an analytics event whose name and key
     * depend on isHot.
     */
    private void searchKeyword(String keyword, Boolean isHot) {
        llSearchHistory.setVisibility(View.GONE);
        lvSearching.setVisibility(View.GONE);

        ignoreTextChange = true;
        etSearch.setText(keyword);
        etSearch.setSelection(keyword.length());
        imgSearchDelete.setVisibility(View.VISIBLE);

        startSearch(keyword);
        if (AppConstants.enabled) {
            CountEvent event ;
            if (isHot){
                event = new CountEvent("XIAOBU_SEARCH_KEYWORD_HOT");
                event.addKeyValue("keyword_hot", keyword);
            }else {
                event = new CountEvent("XIAOBU_SEARCH_KEYWORD");
                event.addKeyValue("keyword", keyword);
            }
            JAnalyticsInterface.onEvent(mContext, event);
        }
    }
}
