/*
 * Shows one album's tracks in a pull-to-refresh list that fetches further pages as the user
 * scrolls. loadData fetches page 1 and replaces tracks, and loadMore fetches the page after
 * currentPage and appends it. Both hand the response to handleTracks, which updates the list and
 * passes the bean to the optional info listener. Tapping a track pings the current device first.
 * If the device answers, the fragment sends a play request carrying the tapped track and up to 50
 * tracks around it. setAlbumId and setSortOrder are read by every fetch, so they must be set
 * before the first load. The fragment registers for media status changes in initUi and unregisters
 * in onDestroy.
 */
package com.albera.xiaoyaRok.module.content;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.constant.AppConstants;
import com.albera.xiaoyaRok.fragment.base.BaseListFragment;
import com.albera.xiaoyaRok.fragment.base.XYBaseFragment;
import com.albera.xiaoyaRok.manager.MediaStatusManager;
import com.albera.xiaoyaRok.model.MediaPlayParam;
import com.albera.xiaoyaRok.model.VoicePlayResponseBean;
import com.albera.xiaoyaRok.module.content.adapter.TrackAdapter;
import com.albera.xiaoyaRok.module.content.model.TrackListBean;
import com.albera.xiaoyaRok.module.content.view.PtrHeader;
import com.albera.xiaoyaRok.qualerix.QualerixDeviceManager;
import com.albera.xiaoyaRok.util.LogUtil;
import com.albera.xiaoyaRok.util.UIUtil;
import com.albera.xiaoyaRok.view.LoadMoreListView;
import com.ximalaya.ting.android.xdeviceframework.util.CustomToast;
import com.ximalaya.ting.android.xdeviceframework.view.dialog.DialogBuilder;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑声音列表
 */
public class VoiceListFragment extends XYBaseFragment implements MediaStatusManager.IMediaStatusChangeListener {
    public static final String TAG = VoiceListFragment.class.getSimpleName();

    private TrackAdapter trackAdapter;
    private long albumId;
    protected PtrFrameLayout ptrFrame;
    protected ListView listView;

    /**
     * Last page number reported by the server and accepted here; it starts at 1 and is replaced by
     * each accepted response.
     */
    private int currentPage = 1;
    private int totalPages = 0;
    private OnAlbumInfoFetchedListener infoListener;

    /**
     * This same list object is given to the adapter, so changing it and then calling
     * notifyDataSetChanged is how rows are updated.
     */
    protected List<TrackListBean.Track> tracks = new ArrayList<>();
    private String sortOrder = "asc";
    /**
     * Time of the last accepted track tap, used by onTrackClick to ignore taps under 500 ms apart.
     */
    private long lastClickTime = 0L;

    /**
     * The pull gesture is allowed only when BaseListFragment.canRefresh reports that listView
     * permits it.
     */
    protected boolean canRefresh(PtrFrameLayout frame, View content, View header) {
        return BaseListFragment.canRefresh(listView);
    }


    /**
     * When currentPage is below totalPages, this requests currentPage + 1 with the current sort
     * order; otherwise it only updates the footer state.
     */
    private void loadMore() {
        if (currentPage < totalPages) {
            ContentDataFetcher.getTrackList(albumId, currentPage + 1, sortOrder,
                    new Callback<TrackListBean>() {
                        @Override
                        public void onSuccess(TrackListBean response) {
                            // The response is dropped if the fragment has lost its context, or if
                            // its page is not past currentPage. For example, a second answer for
                            // page 2 that arrives after page 2 was already appended is dropped, so
                            // no duplicate rows are added.
                            if (getContext() == null || response.getCurrent_page() <= currentPage) {
                                return;
                            }

                            currentPage = response.getCurrent_page();
                            totalPages = response.getTotal_page();
                            handleTracks(response, false);

                            stopRefresh();
                        }

                        @Override
                        public void onError(String error) {
                            LogUtil.logError(TAG, error);
                            stopRefresh();
                        }
                    });
        } else {
            // Reached when currentPage already equals or exceeds totalPages, so no request is
            // made.
            updateLoadState(3);
        }
    }

    /**
     * refreshComplete is posted to the UI thread so that fetch callbacks can call this whatever
     * thread they run on. Nothing is done once the fragment has no activity.
     */
    protected void stopRefresh() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> ptrFrame.refreshComplete());
        }
    }

    @Override
    protected void initListener() {
        // Do nothing
    }

    @Override
    protected void loadData() {
        // Always requests page 1, and handleTracks clears the old rows, so a pull-to-refresh
        // restarts paging.
        ContentDataFetcher.getTrackList(albumId, 1, sortOrder,
                new Callback<TrackListBean>() {
                    @Override
                    public void onSuccess(TrackListBean response) {
                        if (getContext() == null) {
                            return;
                        }

                        // Taking both counters from the response also resets paging after earlier
                        // loadMore calls.
                        currentPage = response.getCurrent_page();
                        totalPages = response.getTotal_page();
                        handleTracks(response, true);

                        stopRefresh();
                    }

                    @Override
                    public void onError(String error) {
                        LogUtil.logError(TAG, error);
                        stopRefresh();
                    }
                });
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_album_voice_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // Order matters: createAdapter must run before anything calls updateLoadState,
        // onStatusChanged or playTrack, because those use trackAdapter.
        ptrFrame = (PtrFrameLayout) findViewById(R.id.ptr_frame);
        PtrHeader header = new PtrHeader(getActivity());
        header.setPadding(0, 0, 0, 32);
        // The header takes 1500 ms to close after refreshComplete.
        ptrFrame.setDurationToCloseHeader(1500);
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return VoiceListFragment.this.canRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                VoiceListFragment.this.loadData();
            }
        });

        listView = (ListView) findViewById(R.id.id_stickynavlayout_innerscrollview);
        listView.setAdapter(createAdapter());
        // Paging is wired up only when the layout supplies a LoadMoreListView; a plain ListView
        // shows only the first page.
        if (listView instanceof LoadMoreListView) {
            ((LoadMoreListView) listView).setLoadMoreCallback(new LoadMoreListView.Callback() {
                @Override
                public void onLoadMore() {
                    VoiceListFragment.this.loadMore();
                }

                @Override
                public void onFooterClick(View view) {
                    // Do nothing
                }
            });
        }

        // Paired with removeListener in onDestroy.
        MediaStatusManager.getInstance().addListener(this);
    }

    public void setAlbumId(long id) {
        this.albumId = id;
    }

    public void onTrackClick(final View view, final int position) {
        // Only accepted taps update lastClickTime. With taps at 1000, 1300 and 1600 ms, the tap at
        // 1300 is ignored (300 ms gap) and the tap at 1600 plays (600 ms since 1000).
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return; // 忽略 500ms 内的重复点击
        }
        lastClickTime = System.currentTimeMillis();
        QualerixDeviceManager.getInstance().pingDeviceDetailed(
                QualerixDeviceManager.getInstance().getCurrentDevice(),
                new QualerixDeviceManager.PingCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean info) {
                        // Playback starts only when the ping reports the device as reachable;
                        // false shows an offline toast instead.
                        if (info) {
                            playTrack(view, position);
                        } else {
                            CustomToast.showToast("设备已离线！");
                        }
                    }

                    @Override
                    public void onError(String errCode, String errMessage) {
                        // Each known error code has its own toast; any other code shows the server
                        // message, or nothing when that message is null or empty.
                        if ("ping_device_SAME_TASK_RUNNING".equals(errCode)) {
                            CustomToast.showToast("设备已离线！");
                        } else if ("ERROR_TIMEOUT".equals(errCode)) {
                            CustomToast.showToast("请稍候再试");
                        } else if (errMessage != null && errMessage.length() > 0) {
                            CustomToast.showToast(errMessage);
                        }
                    }
                });
    }

    private void playTrack(View view, int position) {
        final TrackListBean.Track track = trackAdapter.getItem(position);
        if (track != null && tracks != null && !tracks.isEmpty()) {
            // A track that is paid, not authorized and not free opens the paid-program dialog and
            // is not played.
            if (track.isIs_paid() && !track.isIs_authorized()
                    && !track.isIs_free()) {
                UIUtil.showPaidProgramDialog(getActivity(), new DialogBuilder.DialogCallback() {
                    @Override
                    public void onExecute() {
                        // Do nothing
                    }
                });
            } else {
                List<MediaPlayParam.ItemsBean> items = new ArrayList<>();
                List<TrackListBean.Track> trackList = null;
                // 节目数<=50时上传全部；否则上传点击位置附近的50个节目，靠近开头或结尾时取前50个或后50个
                if (tracks.size() <= 50) {
                    trackList = tracks;
                } else {
                    if (position < 24) {
                        trackList = tracks.subList(0, 50);
                    } else if (tracks.size() - position < 26) {
                        trackList = tracks.subList(tracks.size() - 50, tracks.size());
                    } else {
                        int start = position - 24;
                        int end = position + 26;
                        trackList = tracks.subList(start, end);
                    }
                }
                if (trackList != null && !trackList.isEmpty()) {
                    for (TrackListBean.Track trackItem : trackList) {
                        // Each entry carries the track id and its order number as strings, and is
                        // marked enabled.
                        MediaPlayParam.ItemsBean item = new MediaPlayParam.ItemsBean();
                        item.setId(String.valueOf(trackItem.getId()));
                        item.setExtend(String.valueOf(trackItem.getOrder_num()));
                        item.setEnable(true);
                        items.add(item);
                    }
                    // The row's indicators are switched before the request is sent; on failure,
                    // notifyDataSetChanged rebinds the rows from the adapter's data.
                    view.findViewById(R.id.iv_playing).setVisibility(View.GONE);
                    view.findViewById(R.id.tv_update_time).setVisibility(View.GONE);
                    view.findViewById(R.id.ic_refresh).setVisibility(View.VISIBLE);
                    ContentDataFetcher.playTrack(track, items, new Callback<VoicePlayResponseBean>() {
                        @Override
                        public void onSuccess(VoicePlayResponseBean response) {
                            Log.d("xxx","xxxxx");
                        }

                        @Override
                        public void onError(String error) {
                            CustomToast.showToast("点播失败，请检查设备状态！");
                            trackAdapter.notifyDataSetChanged();
                        }
                    });

                    // The analytics event is recorded only when AppConstants.enabled is set, and
                    // only after the play request has been sent.
                    if (AppConstants.enabled) {
                        CountEvent countEvent = new CountEvent("XIAOBU_DEMAND_TRACKNAME");
                        countEvent.addKeyValue("trackId", "" + track.getId());
                        countEvent.addKeyValue("trackName", track.getTrack_title());
                        JAnalyticsInterface.onEvent(mContext, countEvent);
                    }
                }
            }
        }
    }

    public ListAdapter createAdapter() {
        // trackAdapter is kept in a field because playTrack, updateLoadState and onStatusChanged
        // all use it.
        trackAdapter = new TrackAdapter(getActivity().getApplicationContext(),
                tracks, R.layout.track_item_layout);
        trackAdapter.setOnTrackClickListener(new TrackAdapter.OnTrackClickListener() {
            @Override
            public void onTrackClick(View view, int position) {
                VoiceListFragment.this.onTrackClick(view, position);
            }
        });
        return trackAdapter;
    }

    /**
     * Runs on the UI thread when the fragment has an activity. Code 2 clears tracks first; every
     * code refreshes the rows and is passed on to BaseListFragment.setLoadState.
     */
    public void updateLoadState(int loadLatest) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (loadLatest != 1) {
                    if (loadLatest == 2) {
                        tracks.clear();
                    }
                }
                trackAdapter.notifyDataSetChanged();
                BaseListFragment.setLoadState(listView, loadLatest);
            });
        }
    }

    private void handleTracks(TrackListBean bean, boolean clear) {
        List<TrackListBean.Track> trackList = bean.getItems();
        // A null or empty page leaves tracks and the footer state unchanged, but the info listener
        // is still called with the bean.
        if (trackList != null && !trackList.isEmpty()) {
            if (clear) {
                tracks.clear();
            }
            tracks.addAll(trackList);
            // 3 is sent only when appending the last page. A first load always sends 0, even when
            // totalPages is 1; for example, page 3 of 3 appended by loadMore sends 3.
            updateLoadState(!clear && currentPage == totalPages ? 3 : 0);
        }

        if (infoListener != null) {
            infoListener.onAlbumInfoFetched(bean);
        }
    }

    public void setInfoListener(OnAlbumInfoFetchedListener infoListener) {
        this.infoListener = infoListener;
    }

    @Override
    public void onStatusChanged() {
        // Rebinds every visible row when media status changes; the null check covers a call that
        // arrives before createAdapter has run.
        if (trackAdapter != null) {
            trackAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaStatusManager.getInstance().removeListener(this);
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Receives every fetched page bean, from both loadData and loadMore, including pages that
     * contain no tracks.
     */
    public interface OnAlbumInfoFetchedListener {
        void onAlbumInfoFetched(TrackListBean album);
    }
}
