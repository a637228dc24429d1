/*
 * Shows tracks in a RecyclerView, one row per track, inflated from track_item_layout. Creation and
 * both bind callbacks go through the card-style methods, and all of them end in TrackViewHolder.
 * Its bindWithPosition takes the track at the row's position and writes the title, play count,
 * duration, order number and update time into the row. The row count is zero while tracks is null.
 */
package com.albera.xiaoyaRok.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.module.card.viewholder.base.BaseViewHolder;
import com.albera.xiaoyaRok.module.content.model.TrackListBean;

import java.util.List;

public class TrackListRecyclerAdapter extends RecyclerView.Adapter {

    private int selectedPosition = -1;
    private List<TrackListBean.Track> tracks;

    public interface OnItemClickListener<T> {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createCardViewHolder, which builds a
        // TrackViewHolder.
        bindCardViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Binding with payloads rebinds the whole row the same way as the two-argument call,
        // whatever the payloads hold.
        bindCardViewHolderWithPayloads((BaseViewHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardViewHolder(parent, viewType);
    }


    @Nullable
    protected TrackListBean.Track getTrack(int position) {
        return tracks != null ? tracks.get(position) : null;
    }

    public BaseViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
        return createTrackViewHolder(parent, viewType);
    }

    private static class TrackViewHolder extends BaseViewHolder<TrackListBean.Track> {

        private OnItemClickListener listener;
        private TrackListRecyclerAdapter adapter;

        public static TrackViewHolder create(ViewGroup parent, OnItemClickListener listener,
                                             TrackListRecyclerAdapter adapter) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View item = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.track_item_layout, parent, false);
            TrackViewHolder holder = new TrackViewHolder(item, adapter);
            holder.setListener(listener);
            return holder;
        }

        TrackViewHolder(View itemView, TrackListRecyclerAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        @Override
        public void init() {

        }

        private void setListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void bindWithPosition(@Nullable TrackListBean.Track model, int position) {
            super.bindWithPosition(model, position);
            // A null model leaves the row's text unchanged, so a reused view keeps what it showed
            // before. Numbers go through String.valueOf because setText with an int would treat it
            // as a string resource id.
            if (model != null) {
                ((TextView) itemView.findViewById(R.id.tv_track_title)).setText(model.getTrack_title());
                ((TextView) itemView.findViewById(R.id.tv_play_amount)).setText(String.valueOf(model.getPlay_count()));
                ((TextView) itemView.findViewById(R.id.tv_voice_length)).setText(String.valueOf(model.getDuration()));
                ((TextView) itemView.findViewById(R.id.tv_track_number)).setText(String.valueOf(model.getOrder_num()));
                ((TextView) itemView.findViewById(R.id.tv_update_time)).setText(model.getUpdated_at() + "");
            }
        }
    }

    private BaseViewHolder createTrackViewHolder(ViewGroup parent, int viewType) {
        // Holders are built with a null listener and a null adapter, so those fields stay null.
        return TrackViewHolder.create(parent, null, null);
    }

    public void bindCardViewHolder(BaseViewHolder holder, int position) {
        holder.bindWithPosition(getTrack(position), position);
    }

    public void bindCardViewHolderWithPayloads(BaseViewHolder holder, int position, List<Object> payloads) {
        holder.bindWithPosition(getTrack(position), position);
    }

    @Override
    public int getItemCount() {
        return tracks == null ? 0 : tracks.size();
    }
}
