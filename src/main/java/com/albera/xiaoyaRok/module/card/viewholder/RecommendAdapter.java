/*
 * Pager of three recommendation pages. Each page is a RecyclerView listing three albums taken as a
 * slice of a nine-album list. The list starts as nine empty Album objects, so pages can be built
 * before real data arrives. setAlbums swaps in a new list, and because getItemPosition returns
 * POSITION_NONE, notifyDataSetChanged makes the pager rebuild every page from it. Each row fills
 * title, intro, play count and a rounded cover, and a tap shows a hint dialog naming the album
 * title.
 */
package com.albera.xiaoyaRok.module.card.viewholder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.application.XYApplication;
import com.albera.xiaoyaRok.module.card.viewholder.base.BaseRecyclerAdapter2;
import com.albera.xiaoyaRok.module.card.viewholder.base.BaseViewHolder;
import com.albera.xiaoyaRok.module.content.view.HintDialog;
import com.albera.xiaoyaRok.module.skill.GlideRoundTransform;
import com.albera.xiaoyaRok.util.DialogUtil;
import com.albera.xiaoyaRok.util.FbHelper;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.xdeviceframework.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends PagerAdapter {

    private Context context;
    /**
     * The list must hold at least nine albums, since the pages slice indexes 0 through 8 by fixed
     * bounds.
     */
    private List<Album> albums;

    public RecommendAdapter(Context context) {
        this.context = context;
        albums = new ArrayList<>();
        // Nine placeholders match three pages of three rows each.
        for (int i=0; i<9; i++) {
            Album album = new Album();
            albums.add(album);
        }
    }

    @Override
    public int getCount() {
        // The page count is fixed and does not follow the album list size.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns each page's root view as its key, so identity comparison matches
        // a page to its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPage(container, position);
    }

    private Object createPage(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_recommend_vp_item_layout, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RecommendRecyclerAdapter adapter = new RecommendRecyclerAdapter(context);
        // Position 1, for example, gets subList(3, 6), which holds the albums at indexes 3, 4 and
        // 5. Positions outside 0 to 2 do not arise, because getCount is 3.
        switch (position) {
            case 0:
                adapter.setAlbums(albums.subList(0, 3));
                break;
            case 1:
                adapter.setAlbums(albums.subList(3, 6));
                break;
            case 2:
                adapter.setAlbums(albums.subList(6, 9));
                break;
            default:
                break;
        }
        recyclerView.setAdapter(adapter);
        // The pager expects instantiateItem to add the page to the container itself.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * The given list itself is stored. Pages built afterwards slice it, while existing pages keep
     * their old slices until rebuilt.
     */
    public void setAlbums(List<Album> albums) {
        this.albums = albums;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Per-page list adapter. Its albums are set in createPage before the RecyclerView receives it
     * and asks for a count.
     */
    public static class RecommendRecyclerAdapter extends BaseRecyclerAdapter2 {
        private List<Album> albums;
        private Context context;

        RecommendRecyclerAdapter(Context context) {
            this.context = context;
        }

        @Nullable
        @Override
        protected Object getItem(int position) {
            return albums.get(position);
        }

        @Override
        protected BaseViewHolder newHolder(ViewGroup parent, int viewType) {
            // Every row uses the same holder type regardless of view type.
            return RecommendItemViewHolder.create(parent, context);
        }

        @Override
        public int getItemCount() {
            return albums.size();
        }

        private void setAlbums(List<Album> albums) {
            this.albums = albums;
        }

        private static class RecommendItemViewHolder extends BaseViewHolder<Album> implements View.OnClickListener {

            private Context context;

            public static RecommendItemViewHolder create(ViewGroup parent, Context context) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_recommend_item, parent, false);
                return new RecommendItemViewHolder(view, context);
            }

            protected RecommendItemViewHolder(View itemView, Context context) {
                super(itemView);

                this.context = context;
            }

            @Override
            public void init() {

            }

            @Override
            public void bind(@Nullable Album data) {
                super.bind(data);
                // This runs before the cover URL is read below, so any change it makes to the
                // album applies to the loaded image.
                FbHelper.INSTANCE.substituteAlbumCover(data);
                TextView titleView = itemView.findViewById(R.id.tv_title);
                titleView.setText(data.getAlbumTitle());
                TextView introView = itemView.findViewById(R.id.tv_description);
                introView.setText(data.getAlbumIntro());
                TextView playedView = itemView.findViewById(R.id.tv_played);
                playedView.setText(String.valueOf(StringUtil.getFriendlyNumStr(data.getPlayCount())));
                ImageView ivPic = itemView.findViewById(R.id.iv_pic);
                Glide.with(XYApplication.getMyApplicationContext())
                        .load(data.getCoverUrlMiddle())
                        .transform(new GlideRoundTransform(XYApplication.getMyApplicationContext(), 4))
                        .placeholder(R.drawable.iv_album_place_holder)
                        .into(ivPic);

                // The album is stored as the view's tag so onClick can recover it from the clicked
                // view alone.
                itemView.setTag(data);
                itemView.setOnClickListener(this);
            }

            private void showDialog(String content) {
                // The title is wrapped in strong tags inside a fixed prompt, so it renders bold.
                // The dialog closes through its button, the back key or a touch outside.
                HintDialog hintDialog = DialogUtil.createHintDialog(context,
                        Html.fromHtml("小布小布，我想听 <strong>" + content + "</strong> "),
                        "知道了", (dialog, which) -> dialog.dismiss());
                hintDialog.setCanceledOnTouchOutside(true);
                hintDialog.setCancelable(true);
                hintDialog.show();
            }

            @Override
            public void onClick(View v) {
                Album album = (Album) v.getTag();
                showDialog(album.getAlbumTitle());
            }
        }
    }
}
