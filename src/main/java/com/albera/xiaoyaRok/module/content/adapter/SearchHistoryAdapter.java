/*
 * Lists past search strings. Tapping a row posts an EventSearchMessage carrying that string on the
 * default EventBus, for whichever subscriber runs the search.
 */
package com.albera.xiaoyaRok.module.content.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.adapter.BaseAdapter;
import com.albera.xiaoyaRok.adapter.ViewHolder;
import com.albera.xiaoyaRok.module.content.model.EventSearchMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchHistoryAdapter extends BaseAdapter<String>{
    public SearchHistoryAdapter(Context context, List<String> data, int resId) {
        super(context, data, resId);
    }

    @Override
    public void bindView(ViewHolder holder, String item, int position) {
        holder.findView(R.id.divider);

        // The text comes from mData at this position rather than from the item parameter.
        holder.setText(R.id.tv_history, mData.get(position));

        ConstraintLayout parent = (ConstraintLayout) holder.findView(R.id.history_parent);
        // The listener reads mData when tapped, using the position captured at bind time, so it
        // sends whatever string is at that position at tap time.
        parent.setOnClickListener((view)->{
            EventSearchMessage eventSearchMessage = new EventSearchMessage();
            eventSearchMessage.setMessage(mData.get(position));
            EventBus.getDefault().post(eventSearchMessage);
        });
    }
}
