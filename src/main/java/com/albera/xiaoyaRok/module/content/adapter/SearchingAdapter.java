/*
 * Shows a mixed list of two row kinds: AlbumListModel entries as recommended-album rows and
 * RecordListModel entries as plain keyword rows. getItemViewType picks the kind from each entry's
 * class, and getViewTypeCount reports two kinds so that recycled views return only to rows of the
 * same kind. getView then inflates or reuses the matching holder. A click on an album row builds
 * an Album carrying only the id and hands it to the click callback. A click on a keyword row posts
 * an EventSearchMessage with that keyword on the default EventBus. The keyword from setKeyword is
 * passed to StringUtil.highlight for both kinds of row.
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
import com.albera.xiaoyaRok.module.content.model.AlbumListModel;
import com.albera.xiaoyaRok.module.content.model.EventSearchMessage;
import com.albera.xiaoyaRok.module.content.model.RecordListModel;
import com.albera.xiaoyaRok.util.ImageUtil;
import com.albera.xiaoyaRok.util.StringUtil;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchingAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds AlbumListModel and RecordListModel entries in any order and is read by reference, not
     * copied.
     */
    private List<Object> items;
    private String keyword;
    /**
     * Receives Album objects built at click time that carry only an id.
     */
    private Callback<Album> clickCallback;

    public SearchingAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getViewTypeCount() {
        // This value must match the distinct values getItemViewType returns, which are 0 and 1.
        // The adapter view keeps one recycle pool per type, so the holder cast from getTag always
        // meets the holder class of its own case.
        return 2;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.size() == 0 ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Both the case chosen and the cast inside it depend on getItemViewType. A new model class
        // therefore needs a new type value here, in getItemViewType and in getViewTypeCount.
        switch (getItemViewType(position)) {
            case 0:
                //推荐专辑
                RecommendViewHolder recommendViewHolder;
                if (convertView == null) {
                    recommendViewHolder = new RecommendViewHolder();

                    //通过LayoutInflater实例化布局
                    convertView = layoutInflater.inflate(R.layout.layout_seraching_recommand_item, parent, false);

                    recommendViewHolder.parentLayout = (ConstraintLayout) convertView.findViewById(R.id.cl_parent);
                    recommendViewHolder.albumImage = (ImageView) convertView.findViewById(R.id.img_album);
                    recommendViewHolder.albumName = (TextView) convertView.findViewById(R.id.tv_album_name);
                    recommendViewHolder.playNum = (TextView) convertView.findViewById(R.id.tv_play_num);
                    recommendViewHolder.setNum = (TextView) convertView.findViewById(R.id.tv_set_num);

                    convertView.setTag(recommendViewHolder);
                } else {
                    recommendViewHolder = (RecommendViewHolder) convertView.getTag();
                }

                // Type 0 is also returned for null entries, which pass through this cast and are
                // then skipped by the null check.
                final AlbumListModel albumListModel = (AlbumListModel) items.get(position);

                if (albumListModel != null) {

                    ImageUtil.loadRoundedImageDefault(albumListModel.getImg_path(), recommendViewHolder.albumImage);

                    // With an empty keyword setText is skipped, so a recycled row keeps its
                    // earlier name.
                    if (!TextUtils.isEmpty(albumListModel.getKeyword())) {
                        recommendViewHolder.albumName.setText(StringUtil.highlight(albumListModel.getKeyword(), keyword, ContextCompat.getColor(context, R.color.color_F86442), 0, 0));
                    }

                    String playNum = com.ximalaya.ting.android.xdeviceframework.util.StringUtil.getFriendlyNumStr(albumListModel.getPlay());
                    recommendViewHolder.playNum.setText(playNum);

                    // The track count is shown followed by a fixed suffix.
                    recommendViewHolder.setNum.setText(albumListModel.getTracks() + "集");

                    recommendViewHolder.parentLayout.setOnClickListener((v) -> {

                        // Only the id is copied, so other Album fields stay at their defaults for
                        // whoever receives it.
                        Album album = new Album();
                        album.setId(albumListModel.getId());

                        clickCallback.onSuccess(album);

                    });


                }

                break;
            case 1:
                //关联记录
                NormalViewHolder normalViewHolder;
                if (convertView == null) {
                    normalViewHolder = new NormalViewHolder();

                    //通过LayoutInflater实例化布局
                    convertView = layoutInflater.inflate(R.layout.layout_searching_normal_item, parent, false);

                    normalViewHolder.parentLayout = (ConstraintLayout) convertView.findViewById(R.id.cl_parent);
                    normalViewHolder.content = (TextView) convertView.findViewById(R.id.tv_content);
                    normalViewHolder.resultNum = (TextView) convertView.findViewById(R.id.tv_result_num);
                    normalViewHolder.divider = convertView.findViewById(R.id.divider_normal);

                    convertView.setTag(normalViewHolder);
                } else {
                    normalViewHolder = (NormalViewHolder) convertView.getTag();
                }

                final RecordListModel recordListModel = (RecordListModel) items.get(position);
                if (recordListModel != null) {
                    if (!TextUtils.isEmpty(recordListModel.getKeyword())) {
                        normalViewHolder.content.setText(StringUtil.highlight(recordListModel.getKeyword(), keyword, ContextCompat.getColor(context, R.color.color_F86442), 0, 0));
                    }

                    // The string resource is a format pattern, and the recall count is substituted
                    // into it.
                    String resultInfo = String.format(context.getResources().getString(R.string.search_result_num), recordListModel.getRecall_count());
                    normalViewHolder.resultNum.setText(resultInfo);

                    normalViewHolder.parentLayout.setOnClickListener((v) -> {

                        EventSearchMessage eventMessage = new EventSearchMessage();
                        eventMessage.setMessage(recordListModel.getKeyword());

                        // Goes to any subscriber of EventSearchMessage on the default bus; the
                        // click callback is not used for keyword rows.
                        EventBus.getDefault().post(eventMessage);
                    });
                }

                break;
            default:
                break;
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // AlbumListModel gives 0, RecordListModel gives 1, and anything else, including null,
        // falls back to 0. For example, a list of [record, album] yields types 1 and then 0.
        return items.get(position) instanceof AlbumListModel ? 0 : items.get(position) instanceof RecordListModel ? 1 : 0;
    }

    /**
     * Read on each later bind; rows already shown keep the highlight they were bound with.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    static class RecommendViewHolder {

        ImageView albumImage;

        TextView albumName;

        TextView playNum;

        TextView setNum;

        ConstraintLayout parentLayout;

    }

    static class NormalViewHolder {

        TextView content;

        TextView resultNum;

        View divider;
        
        ConstraintLayout parentLayout;

    }

    public void setClickCallback(Callback<Album> clickCallback) {
        this.clickCallback = clickCallback;
    }

}
