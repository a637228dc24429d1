/*
 * Binds TrackListBean.Track items to track-list rows through the app's BaseAdapter and ViewHolder,
 * and forwards row clicks with their position to an OnTrackClickListener. Each bind reads the
 * current status from MediaStatusManager, so the track that is playing shows a playing icon
 * instead of its update time. Other rows show either a payment label or the update time. The
 * status is read only while a row is being bound, so a change in playback appears only once rows
 * are bound again.
 */
package com.albera.xiaoyaRok.module.content.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.adapter.BaseAdapter;
import com.albera.xiaoyaRok.adapter.ViewHolder;
import com.albera.xiaoyaRok.manager.MediaStatusManager;
import com.albera.xiaoyaRok.model.MediaStatusBean;
import com.albera.xiaoyaRok.module.content.model.TrackListBean;
import com.ximalaya.ting.android.xdeviceframework.util.StringUtil;

import java.util.List;

public class TrackAdapter extends BaseAdapter<TrackListBean.Track> {
    private static final String tag = TrackAdapter.class.getName();
    private OnTrackClickListener clickListener;

    public TrackAdapter(Context context, List<TrackListBean.Track> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindView(ViewHolder holder, TrackListBean.Track t, int position) {
        // The refresh icon is hidden on every row.
        holder.findView(R.id.ic_refresh).setVisibility(View.GONE);
        TextView titleView = holder.findView(R.id.tv_track_title);
        titleView.setText(t.getTrack_title());

        TextView playAccountView = holder.findView(R.id.tv_play_amount);
        playAccountView.setText(StringUtil.getFriendlyNumStrAndCheckIsZero(t.getPlay_count(), null));

        TextView durationView = holder.findView(R.id.tv_voice_length);
        durationView.setText(StringUtil.toTime(t.getDuration()));

        TextView indexView = holder.findView(R.id.tv_track_number);
        indexView.setText(String.valueOf(t.getTrack_index()));

        TextView timeView = holder.findView(R.id.tv_update_time);
        MediaStatusBean playStatus = MediaStatusManager.getInstance().getStatus();
        // Matches only when a status exists, its state is exactly "state_playing", and its id
        // equals the track id as a string. For example, track id 1024 matches status id "1024"
        // while that track is playing.
        if (playStatus != null && "state_playing".equals(playStatus.getState()) && playStatus.getId().equals(String.valueOf(t.getId()))) {
            // Every branch sets the visibility of both timeView and iv_playing, so no visibility
            // from an earlier bind remains.
            timeView.setVisibility(View.GONE);
            holder.findView(R.id.iv_playing).setVisibility(View.VISIBLE);
        } else {
            // The payment label needs all three conditions: the track is paid, not authorized and
            // not free.
            if (t.isIs_paid() && !t.isIs_authorized() && !t.isIs_free()) {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText("需付费");
                holder.findView(R.id.iv_playing).setVisibility(View.GONE);
            } else {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(StringUtil.getFriendlyTimeStr(t.getUpdated_at()));
                holder.findView(R.id.iv_playing).setVisibility(View.GONE);
            }
        }

        // A new listener per bind captures this row's position. clickListener is read at click
        // time, so setOnTrackClickListener may be called after rows are bound.
        holder.findView(R.id.rl_voice_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onTrackClick(v, position);
            }
        });
    }

    public void setOnTrackClickListener(OnTrackClickListener listener) {
        clickListener = listener;
    }

    /**
     * Receives the clicked rl_voice_list view and the row position, not the Track, so the receiver
     * maps the position back into its own list.
     */
    public interface OnTrackClickListener {
        void onTrackClick(View v, int position);
    }
}
