/*
 * Feeds a RecyclerView of alarms, one row per AlarmBean, each with time, repeat rule or date, tag,
 * ringtone name and a sliding delete menu. Every row's SlidingButtonView reports to this adapter,
 * which remembers the one row whose menu is open. A content tap, a slide on another row, or a new
 * data set first closes that menu. Taps go to the IonSlidingViewClickListener with the row's
 * current position, and a delete tap tells the listener before the row leaves the list.
 */
package com.albera.xiaoyaRok.module.skill.clock;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.qualerix.QualerixAlarmManager;
import com.albera.xiaoyaRok.util.StringUtil;
import com.ximalaya.ting.android.xdeviceframework.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class ClockListAdapter extends RecyclerView.Adapter implements SlidingButtonView.IonSlidingButtonListener {

    private Context context;
    private List<AlarmBean> data = new ArrayList<>();
    private IonSlidingViewClickListener clickListener;
    /**
     * The row whose menu is open, set by onMenuOpened and cleared by closeMenu; null means no menu
     * is open, which is all isMenuOpen tests.
     */
    private SlidingButtonView slidingButtonView = null;

    public ClockListAdapter(Context context, IonSlidingViewClickListener onClickListener) {
        this.context = context;
        this.clickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onSlidingStart(SlidingButtonView slidingButtonView) {
        // Sliding the row that is already open keeps it open; sliding a different row closes the
        // open one, so at most one menu is open at a time.
        if (isMenuOpen() && this.slidingButtonView != slidingButtonView) {
            closeMenu();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindViewHolder((MyViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void bindViewHolder(final MyViewHolder holder, int position) {
        if (!(data == null || data.size() <= 0)) {
            AlarmBean clock = data.get(position);
            // A null entry is skipped, and the recycled row keeps what it showed before. Otherwise
            // the content part is widened to the screen width and click handlers are attached.
            if (clock != null) {
                ((MyViewHolder) holder).contentLayout.getLayoutParams().width = UiUtil.getScreenWidth(context);
                (holder).contentLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // While a menu is open, a tap only closes it and is not reported as an
                        // item click.
                        if (isMenuOpen()) {
                            closeMenu();
                            return;
                        }
                        // The position is read when the tap happens, not captured at bind time,
                        // since removals shift later rows without rebinding them.
                        int position = holder.getLayoutPosition();
                        clickListener.onItemClick(v, position);
                    }
                });
                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        int position = holder.getLayoutPosition();
                        // The listener is told first, so it can still look up the alarm at this
                        // position before removeItem drops it.
                        clickListener.onDeleteClick(v, position);
                        removeItem(position);
                    }
                });

                // Single-digit values get a leading zero: hour 7 and minute 5 become "07" and
                // "05", giving "07:05".
                String hourStr = String.valueOf(clock.getOriginalAlarm().getHour()).length() == 1 ? "0" + clock.getOriginalAlarm().getHour() : String.valueOf(clock.getOriginalAlarm().getHour());
                String minuteStr = String.valueOf(clock.getOriginalAlarm().getMinute()).length() == 1 ? "0" + clock.getOriginalAlarm().getMinute() : String.valueOf(clock.getOriginalAlarm().getMinute());

                String timekey = hourStr + ":" + minuteStr;
                holder.timeView.setText(timekey);
                String tagName = (String)(clock.getOriginalAlarm().getExt()).get("alarm_tag");
                // A missing or empty alarm_tag in the ext map falls back to a fixed default label.
                if (StringUtil.isEmpty(tagName)) {
                    tagName = "闹钟";
                }

                // An alarm with a repeat type shows that type as text. A one-off alarm with an
                // empty repeat type shows month and day instead: month 3, day 8 gives 3月8日. Either
                // way the tag follows.
                if (!clock.getOriginalAlarm().getRepeatType().equals("")) {
                    holder.frequencyView.setText(QualerixAlarmManager.getInstance().repeatTypeToText(clock.getOriginalAlarm().getRepeatType()) + "，" + tagName);
                } else {
                    holder.frequencyView.setText(clock.getOriginalAlarm().getMonth() + "月" + clock.getOriginalAlarm().getDay() + "日，" + tagName);
                }

                String soundKey = (String)(clock.getOriginalAlarm().getExt()).get("ringtone_title");
                if (StringUtil.isEmpty(soundKey)) {
                    holder.contentView.setText("经典铃声");
                } else {
                    holder.contentView.setText(soundKey);
                }
            }
        }
    }

    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.clock_list_item_layout, parent, false);
        return new MyViewHolder(itemView, this.context);
    }

    public void setData(List<AlarmBean> data) {
        // Any open menu is closed before the rows change; a null list is ignored and the current
        // rows stay.
        closeMenu();
        if (data != null) {
            // The caller's list is kept by reference, so removeItem changes that same list.
            this.data = data;
            notifyDataSetChanged();
        }
    }

    public AlarmBean getItem(int position) {
        // Returns null past the end: with 3 items, position 2 gives 3 - 2 = 1 and returns the
        // item, while position 3 gives 0 and returns null.
        return (data != null && data.size() - position >= 1) ? (AlarmBean)data.get(position) : null;
    }

    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onMenuOpened(View menuView) {
        this.slidingButtonView = (SlidingButtonView)menuView;
    }

    public void closeMenu() {
        if (this.slidingButtonView != null) {
            this.slidingButtonView.closeMenu();
            this.slidingButtonView = null;
        }
    }

    public Boolean isMenuOpen() {
        return this.slidingButtonView != null ? true : false;
    }

    public interface IonSlidingViewClickListener {
        void onItemClick(View view, int i);

        void onDeleteClick(View view, int i);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView deleteView;
        private ViewGroup contentLayout;
        private TextView timeView;
        private TextView contentView;
        private TextView frequencyView;
        private SlidingButtonView slidingView;

        private MyViewHolder(View itemView, Context context) {

            super(itemView);
            this.deleteView = (TextView) itemView.findViewById(R.id.tv_delete);
            this.timeView = (TextView) itemView.findViewById(R.id.tv_time);
            Typeface tf = Typeface.createFromAsset(context.getAssets(),"fonts/DINAlternateBold.ttf");
            this.timeView.setTypeface(tf);
            this.frequencyView = (TextView) itemView.findViewById(R.id.tv_clock_frequency);
            this.contentView = (TextView) itemView.findViewById(R.id.tv_clock_content);
            this.contentLayout = (ViewGroup) itemView.findViewById(R.id.layout_content);
            this.slidingView = (SlidingButtonView) itemView.findViewById(R.id.sliding_button_view);
            this.slidingView.setSlidingButtonListener(ClockListAdapter.this);
        }
    }
}
