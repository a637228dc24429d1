/*
 * Binds Album objects to rows through the app's own BaseAdapter and ViewHolder, passing the layout
 * id given to the constructor on to the base class. For each row, bindView fills the title, the
 * last-updated track title, the cover, the play count, the track total and a paid marker.
 */
package com.albera.xiaoyaRok.module.content.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.adapter.BaseAdapter;
import com.albera.xiaoyaRok.adapter.ViewHolder;
import com.albera.xiaoyaRok.util.FbHelper;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.LastUpTrack;
import com.ximalaya.ting.android.xdeviceframework.util.StringUtil;

import java.util.List;

public class SubAlbumAdapter extends BaseAdapter<Album> {
    private static final String tag = SubAlbumAdapter.class.getName();

    public SubAlbumAdapter(Context context, List<Album> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindView(ViewHolder holder, Album t, int position) {
        // The first row hides its divider and every other row shows it; both branches set it so
        // that no earlier state carries over.
        if (position == 0) {
            holder.setVisible(R.id.divider, false);
        } else {
            holder.setVisible(R.id.divider, true);
        }
        // Runs before getCoverUrlMiddle is read for the image below.
        FbHelper.INSTANCE.substituteAlbumCover(t);
        holder.setText(R.id.tv_title, t.getAlbumTitle());
        LastUpTrack lastUpTrack = t.getLastUptrack();
        // An album with no last-updated track leaves tv_description untouched.
        if (lastUpTrack != null) {
            TextView textView = holder.findView(R.id.tv_description);
            textView.setText(lastUpTrack.getTrackTitle());
        }
        holder.loadImage(R.id.iv_pic, t.getCoverUrlMiddle(), R.drawable.iv_album_place_holder);
        holder.setText(R.id.tv_played, StringUtil.getFriendlyNumStr(t.getPlayCount()));
        holder.setText(R.id.tv_count, "共" + t.getIncludeTrackCount() + "集");
        // INVISIBLE keeps the icon's space, so unpaid rows keep the same alignment as paid ones.
        holder.setVisibility(R.id.iv_pay, t.isPaid() ? View.VISIBLE : View.INVISIBLE);
    }
}
