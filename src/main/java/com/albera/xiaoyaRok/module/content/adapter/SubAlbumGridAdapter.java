/*
 * Binds Album objects to grid cells: it sets the title, loads the cover as a rounded image with a
 * border, and shows the paid marker only for paid albums. The only constructor is protected and
 * passes a null context, a null list and layout id 0 to the base class.
 */
package com.albera.xiaoyaRok.module.content.adapter;

import android.view.View;
import android.widget.ImageView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.adapter.BaseAdapter;
import com.albera.xiaoyaRok.adapter.ViewHolder;
import com.albera.xiaoyaRok.util.FbHelper;
import com.albera.xiaoyaRok.util.ImageUtil;
import com.ximalaya.ting.android.opensdk.model.album.Album;

public class SubAlbumGridAdapter extends BaseAdapter<Album> {
    private static final String tag = SubAlbumGridAdapter.class.getName();

    @Override
    public void bindView(ViewHolder holder, Album t, int position) {
        FbHelper.INSTANCE.substituteAlbumCover(t);
        holder.setText(R.id.tv_title, t.getAlbumTitle());
        ImageView imageView = holder.findView(R.id.iv_pic);
        ImageUtil.loadRoundedImageWithBorder(t.getCoverUrlMiddle(), 2, imageView, 0);
        // GONE removes the marker from the layout, unlike the INVISIBLE used in SubAlbumAdapter.
        holder.setVisibility(R.id.iv_paid, t.isPaid() ? View.VISIBLE : View.GONE);
    }

    /**
     * Reachable only from subclasses and from this package.
     */
    protected SubAlbumGridAdapter() {
        super(null, null, 0);
    }
}
