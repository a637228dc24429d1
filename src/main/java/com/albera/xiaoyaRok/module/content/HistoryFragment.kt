/*
 * Shows the locally stored play history as a list with the newest entry first, and replays a
 * tapped track on the current device once that device answers a ping. refreshData parses a JSON
 * array from shared preferences and rebuilds dataList in reverse order. HistoryAdapter renders
 * each track with a mm:ss duration and a playing indicator. The fragment registers with
 * MediaStatusManager in initUi and unregisters in onDestroy, and every status change re-binds the
 * rows so the indicator follows the playing track. Taps that come within 500 ms of the last
 * accepted tap are dropped.
 */
package com.albera.xiaoyaRok.module.content

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListAdapter
import android.widget.TextView

import cn.jiguang.analytics.android.api.CountEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface

import com.albera.xiaoyaRok.R
import com.albera.xiaoyaRok.adapter.BaseAdapter
import com.albera.xiaoyaRok.adapter.ViewHolder
import com.albera.xiaoyaRok.callback.Callback
import com.albera.xiaoyaRok.constant.AppConstants
import com.albera.xiaoyaRok.fragment.base.BaseListFragment
import com.albera.xiaoyaRok.manager.MediaStatusManager
import com.albera.xiaoyaRok.manager.SharedPreferenceManager
import com.albera.xiaoyaRok.manager.runOnMainThreadDelayed
import com.albera.xiaoyaRok.model.VoicePlayResponseBean
import com.albera.xiaoyaRok.module.content.model.TrackListBean
import com.albera.xiaoyaRok.qualerix.QualerixDeviceManager
import com.ximalaya.ting.android.xdeviceframework.util.CustomToast

import `in`.srain.cube.views.ptr.PtrFrameLayout

import org.json.JSONArray

class HistoryFragment : BaseListFragment<TrackListBean.Track>(), MediaStatusManager.IMediaStatusChangeListener {
    /**
     * Time in ms of the last accepted tap; starting at 0 lets the first tap through.
     */
    private var lastClickTime: Long = 0

    override fun createAdapter(): ListAdapter {
        // The adapter wraps dataList itself, so the clear and refill in refreshData change what
        // the adapter shows.
        adapter = HistoryAdapter(context!!.applicationContext, dataList, R.layout.item_history_album)
        return adapter
    }

    override fun initUi(bundle: Bundle?) {
        super.initUi(bundle)
        setTitle("历史点播")
        // This registration is paired with removeListener in onDestroy, so the manager does not
        // keep calling a destroyed fragment.
        MediaStatusManager.getInstance().addListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        MediaStatusManager.getInstance().removeListener(this)
    }

    override fun initListener() {

    }

    override fun fetchData() {
        refreshData()
    }

    override fun onRefresh(frameLayout: PtrFrameLayout?) {
        refreshData()
    }

    override fun loadMore() {

    }


    override fun onItemClick(adapterView: AdapterView<*>?, view: View, i: Int, l: Long) {
        // 防止重复点击
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return
        }
        lastClickTime = System.currentTimeMillis()
        // Playback starts only after a true ping result for the current device; a false result or
        // an error shows a toast instead.
        QualerixDeviceManager.getInstance().pingDeviceDetailed(
                QualerixDeviceManager.getInstance().currentDevice,
                object : QualerixDeviceManager.PingCallback<Boolean?> {
                    override fun onResult(aBoolean: Boolean?) {
                        // A null result throws here because of the non-null assertion.
                        if (aBoolean!!) {
                            playTrack(view, i)
                        } else {
                            CustomToast.showToast("设备已离线！")
                        }
                    }

                    override fun onError(i: String, s: String?) {
                        // A ping already running counts as offline, and a timeout asks the user to
                        // retry. Any other error shows its message only when the message is
                        // non-empty.
                        if ("ping_device_SAME_TASK_RUNNING" == i) {
                            CustomToast.showToast("设备已离线！")
                        } else if ("ERROR_TIMEOUT" == i) {
                            CustomToast.showToast("请稍候再试")
                        } else {
                            if (s != null && s.isNotEmpty()) {
                                CustomToast.showToast(s)
                            }
                        }
                    }
                }
        )

    }

    private fun playTrack(view: View, i: Int) {
        val track = adapter.getItem(i) as TrackListBean.Track
        // Swaps the playing icon for the refresh icon on the tapped row. bindView sets ic_refresh
        // back to GONE, so the icon clears on the next rebind, for example from the error path's
        // notifyDataSetChanged or a status change.
        view.findViewById<View>(R.id.iv_playing).visibility = View.INVISIBLE
        view.findViewById<View>(R.id.ic_refresh).visibility = View.VISIBLE

        //点播所选的曲目
        ContentDataFetcher.playTrack(
                track,
                listOf(),
                object : Callback<VoicePlayResponseBean> {
                    override fun onSuccess(data: VoicePlayResponseBean) {

                    }

                    override fun onError(msg: String) {
                        CustomToast.showToast("点播失败，请检查设备状态！")
                        adapter.notifyDataSetChanged()
                    }
                }
        )

        // The analytics event is sent only when AppConstants.enabled is set, with the track id as
        // a string.
        if (AppConstants.enabled) {
            val e = CountEvent("XIAOBU_DEMAND_TRACKNAME")
            e.addKeyValue("trackId", track.id.toString() + "")
            e.addKeyValue("trackName", track.track_title)
            JAnalyticsInterface.onEvent(mContext, e)
        }
    }

    override fun refreshData() {
        if (dataList.isEmpty()) {
            showLoading()
        }
        // A missing entry defaults to "[]", which yields an empty list.
        val s = SharedPreferenceManager.getString("xiaoya_sp", "playHistory",
                "[]")

        val jsonArray = JSONArray(s)

        showContent()
        // The list is cleared and refilled in this call, while the block passed to
        // runOnMainThreadDelayed ends the pull-to-refresh and sets load state 3 about 300 ms
        // later.
        dataList.clear()
        runOnMainThreadDelayed(300) {
            finishRefresh()
            updateLoadState(3)
        }

        // 倒序读取播放历史
        for (i in jsonArray.length() - 1 downTo 0) {
            // Walking indices from last to first turns a stored [A, B, C] into rows C, B, A. Each
            // object must carry all six keys read below, because getString and getInt throw on a
            // missing key.
            val jsonObject = jsonArray.getJSONObject(i)
            val track = TrackListBean.Track()
            track.track_title = jsonObject.getString("track_title")
            track.id = jsonObject.getInt("id")
            track.order_num = jsonObject.getInt("order_num")
            val albumBean = TrackListBean.Track.AlbumBean()
            albumBean.album_title = jsonObject.getString("album_title")
            track.album = albumBean
            track.duration = jsonObject.getInt("duration")
            dataList.add(track)
        }
    }

    /**
     * 点播历史列表适配器
     */
    inner class HistoryAdapter(context: Context, list: List<TrackListBean.Track>, layoutId: Int) : BaseAdapter<TrackListBean.Track>(context, list, layoutId) {
        private val mContext: Context = context

        /**
         * 绑定viewHolder数据
         */
        @SuppressLint("SetTextI18n")
        override fun bindView(holder: ViewHolder, track: TrackListBean.Track, position: Int) {

            // Rows are recycled, so the refresh icon set by playTrack is hidden again on every
            // bind.
            holder.findView<View>(R.id.ic_refresh).visibility = View.GONE

            // Only the first row hides its divider.
            if (position == 0) {
                holder.findView<View>(R.id.divider).visibility = View.INVISIBLE
            } else {
                holder.findView<View>(R.id.divider).visibility = View.VISIBLE
            }

            (holder.findView(R.id.tv_title) as TextView).text = track.album.album_title

            val duration = track.duration
            // Integer division and remainder split the duration. For example, 125 gives "02:05"
            // and 3725 gives "62:05", because minutes are not folded into hours.
            val minutes = duration / 60
            val minutesString = if (minutes < 10) "0$minutes" else minutes.toString()
            val seconds = duration % 60
            val secondsString = if (seconds < 10) "0$seconds" else seconds.toString()
            (holder.findView(R.id.duration_label) as TextView).text = "$minutesString:$secondsString"
            (holder.findView(R.id.tv_description) as TextView).text = track.track_title

            // A row counts as playing only when the state is "state_playing" and the status id
            // equals the track id as a string. In that case the playing icon takes the place of
            // the duration.
            val bean = MediaStatusManager.getInstance().status
            if (bean != null && "state_playing" == bean.state
                    && bean.id == track.id.toString()) {
                holder.findView<View>(R.id.iv_playing).visibility = View.VISIBLE
                holder.findView<View>(R.id.duration_container).visibility = View.INVISIBLE
            } else {
                holder.findView<View>(R.id.iv_playing).visibility = View.INVISIBLE
                holder.findView<View>(R.id.duration_container).visibility = View.VISIBLE
            }

        }

    }

    /**
     * Called by MediaStatusManager. The null check skips a change that arrives before
     * createAdapter has run.
     */
    override fun onStatusChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged()
        }
    }
}
