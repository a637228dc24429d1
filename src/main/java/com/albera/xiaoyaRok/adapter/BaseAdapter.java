/*
 * Subclasses pass a row layout id and fill each row in bindView; getView reuses the ViewHolder
 * recovered from a recycled convertView or inflates a new one. bindClickListener stores the
 * position, item and holder as tags on a view and makes the adapter its listener. onClick reads
 * those tags back before calling onItemClick.
 */
package com.albera.xiaoyaRok.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.albera.xiaoyaRok.R;

import java.util.List;

/**
 * ListView adapter over a possibly null list, where a null list counts as empty. Item views are
 * built through the ViewHolder convertView pattern, and clicks are routed to onItemClick using
 * tags.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter implements View.OnClickListener{

    protected Context mContext;
    /**
     * Held by reference, not copied, so clearData empties the caller's own list; subclasses may
     * replace the list.
     */
    protected List<T> mData;
    private int mLayoutId;

    public BaseAdapter(Context context, List<T> data, int layoutId) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return mData != null ? mData.get(position) : null;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clearData() {
        // Skips notifyDataSetChanged when there is nothing to remove.
        if (mData != null && mData.size() > 0) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder  = ViewHolder.get(convertView,mLayoutId,mContext);
        bindView(viewHolder,getItem(position),position);
        return viewHolder.getConvertView();
    }

    public abstract void bindView(ViewHolder holder,T data,int position);

    public void bindClickListener(View view,T data,int position,ViewHolder holder){
        view.setOnClickListener(this);
        view.setTag(R.id.view_holder_position,new Integer(position));
        view.setTag(R.id.view_holder_data,data);
        view.setTag(R.id.view_holder,holder);
    }

    @Override
    public void onClick(View v) {
        // Only views prepared by bindClickListener may use this adapter as their click listener,
        // because all three tags are read back and cast here.
        int position = (int) v.getTag(R.id.view_holder_position);
        T data = (T) v.getTag(R.id.view_holder_data);
        ViewHolder holder = (ViewHolder) v.getTag(R.id.view_holder);
        onItemClick(v,data,position,holder);
    }

    /**
     * 因为bindClickListener() 方法已经把适配器对象的View和Item 的view
     * 绑定，所以可以在这里实现设置是的点击事件逻辑
     */
    protected void onItemClick(View v, T data, int position, ViewHolder holder) {

    }

    public interface OnClickListener{
    }
}
