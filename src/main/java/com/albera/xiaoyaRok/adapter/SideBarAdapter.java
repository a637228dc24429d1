/*
 * Fills a side menu with six fixed entries, each an icon and a string resource. The entries are
 * built in the constructor in place of whatever list the caller passes. Rows are bound by position
 * and made clickable through the base adapter's tags. A tap reports the entry's string resource id
 * to the SideItemClickListener, which is how the caller tells the entries apart.
 */
package com.albera.xiaoyaRok.adapter;

import android.content.Context;
import android.view.View;

import com.albera.xiaoyaRok.R;

import java.util.ArrayList;
import java.util.List;

public class SideBarAdapter extends BaseAdapter {

    public SideItemClickListener itemClickListener;

    private static class SideBarData {
        private int iconRes;
        private int textRes;

        private SideBarData(int iconRes, int textRes) {
            this.iconRes = iconRes;
            this.textRes = textRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getTextRes() {
            return textRes;
        }
    }

    public SideBarAdapter(Context context, List data, int layoutId,SideItemClickListener listener) {
        super(context, data, layoutId);
        this.itemClickListener = listener;
        // Runs after the super constructor has stored the caller's list, so it replaces mData with
        // a new list.
        initSideBarData();
    }

    private void initSideBarData() {
        mData = new ArrayList();
        // The order of the adds is the row order: position 0 is the first entry here.
        mData.add(new SideBarData(R.drawable.ic_learn_xiaoya, R.string.side_bar_entry_understand_xy));
        mData.add(new SideBarData(R.drawable.ic_my_sound_box, R.string.side_bar_entry_my_sound_box));
        mData.add(new SideBarData(R.drawable.ic_my_clock, R.string.side_bar_entry_my_alarm));
        mData.add(new SideBarData(R.drawable.ic_usage_help, R.string.side_bar_entry_feedback));
        mData.add(new SideBarData(R.drawable.ic_suggestion, R.string.side_bar_entry_suggestion));
        mData.add(new SideBarData(R.drawable.ic_contact_us, R.string.side_bar_entry_contact_us));
    }

    @Override
    public void bindView(ViewHolder holder, Object data, int position) {
        // Entries are read from mData by position rather than from the untyped data argument.
        holder.setImageResource(R.id.sidebar_item_iv, ((SideBarData) mData.get(position)).getIconRes());
        int id = ((SideBarData) mData.get(position)).getTextRes();
        String text = mContext.getResources().getString(id);
        holder.setText(R.id.sidebar_item_tv, text);
        // The whole item view is made clickable, so a tap anywhere on the row reaches
        // onItemClick.
        bindClickListener(holder.getConvertView(), mData.get(position), position, holder);
    }

    @Override
    protected void onItemClick(View v, Object data, int position, ViewHolder holder) {
        // The listener is called without a null check, so the constructor must receive a non-null
        // one.
        itemClickListener.onSideItemClick(((SideBarData) mData.get(position)).getTextRes());
    }

    public interface SideItemClickListener {
        public void onSideItemClick(int textResId);
    }
}
