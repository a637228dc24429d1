/*
 * Fills album list rows from Album items: a 1-based index, title, optional intro, cover, a
 * friendly play count and the track count, with the divider hidden on the first row.
 */
package com.albera.xiaoyaRok.module.content.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.adapter.BaseAdapter;
import com.albera.xiaoyaRok.adapter.ViewHolder;
import com.albera.xiaoyaRok.util.FbHelper;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.xdeviceframework.util.StringUtil;

public class AlbumAdapter extends BaseAdapter<Album> {
    private static final String TAG = AlbumAdapter.class.getName();

    @Override
    public void bindView(ViewHolder holder, Album item, int position) {
        // Row 0 hides its divider but keeps its space, so the first row lines up with the others
        // without a line above it.
        View v = holder.findView(R.id.divider);
        if (position == 0) {
            v.setVisibility(View.INVISIBLE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
        // This runs before getCoverUrlMiddle is read below, so any cover it sets on the item is
        // the one loaded.
        FbHelper.INSTANCE.substituteAlbumCover(item);
        holder.setText(R.id.tv_title, item.getAlbumTitle());
        // The index shown is position plus one, so row 0 reads 1.
        holder.setText(R.id.tv_id, String.valueOf(position+1));
        // An empty or null intro makes the description INVISIBLE, which keeps its height instead
        // of collapsing the row.
        if(TextUtils.isEmpty(item.getAlbumIntro())) {
            holder.setVisibility(R.id.tv_description, View.INVISIBLE);
        } else {
            holder.setVisibility(R.id.tv_description, View.VISIBLE);
            ((TextView)holder.findView(R.id.tv_description)).setText(item.getAlbumIntro());
        }
        holder.loadImage(R.id.iv_pic, item.getCoverUrlMiddle(), R.drawable.iv_album_place_holder);
        holder.setText(R.id.tv_played, StringUtil.getFriendlyNumStr(item.getPlayCount()));
        holder.setText(R.id.tv_count, "共"+item.getIncludeTrackCount()+"集");
    }

    protected AlbumAdapter() {
        super(null, null, 0);
    }

}
