/*
 * Base for list adapters: it keeps the context, an inflater made from it and the backing list,
 * answers count, item and id from that list, and leaves getView to subclasses.
 */
package com.ximalaya.ting.android.xdeviceframework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/** List adapter over a list of items. */
public abstract class AbstractAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater layoutInflater;
    /**
     * The caller's list is kept as is, so changes to it appear after notifyDataSetChanged; it may
     * be null.
     */
    protected List<T> listData;

    public AbstractAdapter(Context context, List<T> listData) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when items are inserted or removed.
        return position;
    }
}
