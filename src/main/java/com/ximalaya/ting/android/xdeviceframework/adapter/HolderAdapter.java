/*
 * Base list adapter using the view-holder pattern: getView inflates getConvertViewId only when no
 * view is recycled, builds a holder with buildHolder and keeps it as the view's tag, then binds
 * the position's item through bindViewDatas on every call. setClickListener stores position, model
 * and holder under keyed tags and registers the adapter as listener, so onClick(View) reads them
 * back and calls the four-argument onClick.
 */
package com.ximalaya.ting.android.xdeviceframework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xdeviceframework.R;

import java.util.List;

public abstract class HolderAdapter<T> extends AbstractAdapter<T> implements View.OnClickListener {
	public HolderAdapter(Context context,List<T> lists) {
		super(context,lists);
	}
	
	public abstract int getConvertViewId();
	public abstract BaseViewHolder buildHolder(View contentView);
	public abstract void bindViewDatas(BaseViewHolder holder, T model,
			int position);
	public abstract void onClick(View v, T model, int pos,
			BaseViewHolder holder);
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(getConvertViewId(), parent,
					false);
			holder = buildHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (BaseViewHolder) convertView.getTag();
		}
		// Positions past the end of the list are not bound; in debug builds they throw so the
		// mismatch is noticed.
		if (listData != null && position < listData.size()) {
			bindViewDatas(holder, listData.get(position), position);
		} else {

			if (ConstantsOpenSdk.isDebug) {
			    throw new RuntimeException(getClass().getName()+" error:getView listData:" + listData
						+ "position:" + position);
			}
		}
		return convertView;
	}

	/**
	 * Rebinds a row's existing view in place, reusing the holder that getView stored in its tag.
	 */
	public void updateViewItem(View convertView, int position) {
		if (convertView != null && position >= 0) {
			BaseViewHolder holder = (BaseViewHolder) convertView.getTag();

			bindViewDatas(holder, listData.get(position), position);
		}
	}
	
	public static class BaseViewHolder {

	}

	public void setClickListener(View v, T model, int position,
			BaseViewHolder holder) {
		v.setOnClickListener(this);
		v.setTag(R.id.view_holder_position, new Integer(position));
		v.setTag(R.id.view_holder_data, model);
		v.setTag(R.id.view_holder, holder);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {
		// The position tag is set only by setClickListener, which must have run on this view
		// first.
		int pos = (Integer) v.getTag(R.id.view_holder_position);
		onClick(v, (T) v.getTag(R.id.view_holder_data), pos,
				(BaseViewHolder) v.getTag(R.id.view_holder));
	}

    protected void showToast(String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
