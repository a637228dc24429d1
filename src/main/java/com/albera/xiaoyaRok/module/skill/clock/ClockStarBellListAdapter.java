/*
 * Binds bells to rows showing cover, title, text, a play or pause icon and a check mark on the
 * chosen bell. Two fields hold the state: playingPosition, the row being previewed or -1, and
 * selectedId, the chosen bell's idX or -1. A cover tap starts or stops a preview through
 * MusicDownLoadManager, and a tap elsewhere on the row selects it. Each change calls
 * notifyDataSetChanged so every row rebinds from those fields, and binding the selected row is
 * what reports it to OnSelectedListener.
 */
package com.albera.xiaoyaRok.module.skill.clock;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.application.XYApplication;
import com.albera.xiaoyaRok.player.MusicDownLoadManager;
import com.albera.xiaoyaRok.util.ImageUtil;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;

public class ClockStarBellListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private final Context context;
    private LayoutInflater inflater;
    private List<StarBellList.StarBellBean> beans;
    /**
     * Row index of the bell being previewed, or -1; the pause icon shows only when that bean's
     * play state is also 2.
     */
    private int playingPosition = -1;
    /**
     * Compared with StarBellBean.getIdX(), not with a row index; -1 marks none.
     */
    private int selectedId = -1;
    private OnSelectedListener listener;

    public ClockStarBellListAdapter(Context context) {
        beans = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.skill_clock_star_bell_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(beans.get(position),position);
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }


    public void setData(StarBellList data) {
        // A null list or a null bell list leaves the current rows unchanged.
        if (data == null || data.getBellList() == null) return;
        beans.clear();
        beans = data.getBellList();
        notifyDataSetChanged();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public interface OnSelectedListener{
        void onBellSelected(StarBellList.StarBellBean bean);
    }
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView coverView;
        TextView titleView;
        TextView contentView;
        ImageView checkedView;
        ImageView playStateView;
        SpinKitView loadingView;
        /**
         * Row index from the last bind, which onClick uses because the holder is reused for other
         * rows.
         */
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_star_bell);
            titleView = (TextView) itemView.findViewById(R.id.tv_bell_title);
            contentView = (TextView) itemView.findViewById(R.id.tv_bell_content);
            checkedView = (ImageView) itemView.findViewById(R.id.iv_checked);
            playStateView = (ImageView) itemView.findViewById(R.id.iv_play_state);
            loadingView = (SpinKitView) itemView.findViewById(R.id.ic_refresh);
            itemView.setOnClickListener(this);
            // The whole row and the cover both forward to onClick, which tells them apart by view
            // id.
            coverView.setOnClickListener(this);
        }

        public void bind(final StarBellList.StarBellBean bellBean, int position) {
            this.position = position;
            contentView.setText(bellBean.getTrack_content());
            titleView.setText(bellBean.getTrack_title());
            // play state 2 means the bell is playing, 0 means stopped
            playStateView.setImageResource(position == playingPosition && beans.get(playingPosition).getPlayState() == 2 ? R.drawable.ic_pause : R.drawable.ic_play);
            ImageUtil.loadCircleImage(bellBean.getTrack_cover(), XYApplication.getMyApplicationContext().getResources().getColor(R.color.transparent), coverView);
            checkedView.setVisibility(bellBean.getIdX() == selectedId ? View.VISIBLE : View.GONE);
            loadingView.setVisibility(View.GONE);
            // Fires on every bind of the selected row, including rebinds after
            // notifyDataSetChanged, so the listener can get the same bean many times and must be
            // set before any bind.
            if (bellBean.getIdX() == selectedId) {
                listener.onBellSelected(bellBean);
            }

        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_star_bell) {
                // A second tap on the playing row's cover sets its state to 0, calls playRingtone
                // with the same position, and resets playingPosition to -1.
                if (playingPosition == position && beans.get(position).getPlayState() == 2) {
                    beans.get(position).setPlayState(0);
                    MusicDownLoadManager.getInstance().playRingtone(playingPosition, beans.get(position).getTrack_url());
                    playingPosition = -1;
                    ClockStarBellListAdapter.this.notifyDataSetChanged();
                } else {
                    // Any previous row is marked stopped first, so at most one bean holds state 2.
                    // If row 1 is playing and row 3 is tapped, row 1 goes to 0 and row 3 to 2.
                    if (playingPosition >= 0)
                        beans.get(playingPosition).setPlayState(0);
                    playingPosition = position;
                    MusicDownLoadManager.getInstance().playRingtone(playingPosition, beans.get(position).getTrack_url());
                    beans.get(playingPosition).setPlayState(2);
                    ClockStarBellListAdapter.this.notifyDataSetChanged();
                }
            } else {
                // Tapping the row that is already selected does nothing. A new selection is drawn
                // by the rebind, which also reports it to the listener.
                if (beans.get(position).getIdX() != selectedId) {
                    selectedId = beans.get(position).getIdX();
                    checkedView.setVisibility(View.VISIBLE);
                    ClockStarBellListAdapter.this.notifyDataSetChanged();
                }
            }
        }
    }
}
