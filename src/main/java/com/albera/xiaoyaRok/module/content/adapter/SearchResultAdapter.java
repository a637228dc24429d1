/*
 * Binds a list of SearchResultList models to rows of an adapter view, inflating each row once and
 * keeping its child views in a ResultViewHolder stored as the row's tag. getView fills the cover,
 * title, short intro, play count and track count from the model, and it routes a click on the row
 * to the optional callback. Items are read from the list passed to the constructor, not from a
 * copy, so changes the caller makes to that list are seen by getCount and getView. setKeyword
 * should be called before rows are bound, because each bind reads the keyword at that moment.
 */
package com.albera.xiaoyaRok.module.content.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.module.content.model.SearchResultList;
import com.albera.xiaoyaRok.util.FbHelper;
import com.albera.xiaoyaRok.util.ImageUtil;
import com.albera.xiaoyaRok.util.StringUtil;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

    private Context context;
    private List<SearchResultList> items;
    private Callback<SearchResultList> clickCallback;
    /**
     * Last value given to setKeyword, or null if it was never called; changing it only affects
     * rows bound afterwards.
     */
    private String keyword;


    public SearchResultAdapter(Context context, List<SearchResultList> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // An empty list yields null; any other position goes straight to the list.
        return items.size() == 0 ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the slot, not the item, when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        ResultViewHolder viewHolder;
        final SearchResultList model = items.get(position);

        // A null entry skips both inflation and binding, and convertView is returned exactly as it
        // came in.
        if (model != null) {

            // Only a new row is inflated and searched for children; a recycled row brings its
            // holder back through getTag.
            if (convertView == null) {
                viewHolder = new ResultViewHolder();
                //通过LayoutInflater实例化布局
                convertView = layoutInflater.inflate(R.layout.layout_search_result_item, parent, false);

                viewHolder.parentLayout = (ConstraintLayout) convertView.findViewById(R.id.result_parent);
                viewHolder.albumImage = (ImageView) convertView.findViewById(R.id.img_album);
                viewHolder.albumName = (TextView) convertView.findViewById(R.id.tv_album_name);
                viewHolder.albumTag = (TextView) convertView.findViewById(R.id.tv_album_tag);
                viewHolder.playNum = (TextView) convertView.findViewById(R.id.tv_play_num);
                viewHolder.setNum = (TextView) convertView.findViewById(R.id.tv_set_num);
                viewHolder.divider = convertView.findViewById(R.id.divider_result_album);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ResultViewHolder) convertView.getTag();
            }

            // Runs before getCoverUrlMiddle is read on the next line, so the image load sees
            // whatever this call leaves on the model.
            FbHelper.INSTANCE.substituteAlbumCover(model);
            ImageUtil.loadRoundedImageWithPlaceholder(model.getCoverUrlMiddle(), 5, viewHolder.albumImage, R.drawable.iv_album_place_holder);

            // With an empty title setText is skipped, so a recycled row keeps the title it showed
            // before.
            if (!TextUtils.isEmpty(model.getAlbumTitle())) {
                viewHolder.albumName.setText(StringUtil.highlight(model.getAlbumTitle(), keyword, ContextCompat.getColor(context, R.color.color_F86442), 0, 0));
            }

            String albumTags = model.getAlbum_short_intro();
            if (!TextUtils.isEmpty(albumTags)) {
                // replaceAll takes a regex; a single space matches only the plain space character,
                // so "a b c" becomes "abc" while tabs and other whitespace stay.
                albumTags = albumTags.replaceAll(" ", "");

            }
            // Called even for a null or empty intro, which clears text left on a recycled row.
            viewHolder.albumTag.setText(albumTags);

            String playNum = com.ximalaya.ting.android.xdeviceframework.util.StringUtil.getFriendlyNumStr(model.getPlayCount());
            viewHolder.playNum.setText(playNum);

            // The track count is shown followed by a fixed suffix.
            viewHolder.setNum.setText(model.getIncludeTrackCount() + "集");

            // A fresh listener is set on every bind so that a recycled row reports the model it
            // now shows. The callback field is read at click time, so setting or clearing it later
            // also affects rows already on screen.
            viewHolder.parentLayout.setOnClickListener((v) -> {
                if (clickCallback != null) {
                    clickCallback.onSuccess(model);
                }
            });


        }

        return convertView;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    static class ResultViewHolder {

        ImageView albumImage;

        TextView albumName;

        TextView albumTag;

        TextView playNum;

        TextView setNum;

        View divider;

        ConstraintLayout parentLayout;

    }

    public void setClickCallback(Callback<SearchResultList> clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void clearClickCallback() {
        // After this, clicks on rows do nothing because the listener checks for null.
        this.clickCallback = null;
    }

}
