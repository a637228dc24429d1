/*
 * Recommendation card. At construction it sets up a ViewPager over a RecommendAdapter and three
 * indicator dots that follow the selected page, then starts an asynchronous fetch of ranked
 * albums. Until that fetch succeeds with nine or more albums, the pages show the adapter's empty
 * placeholders. On success the adapter gets the new list and rebuilds its pages, and the pager
 * jumps to the first page. Binding adds nothing beyond the shared timestamp handling, so content
 * loads once per holder, not per bound item.
 */
package com.albera.xiaoyaRok.module.card.viewholder;

import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.module.card.ScrollOffsetTransformer;
import com.albera.xiaoyaRok.module.card.fragment.CardFragment;
import com.albera.xiaoyaRok.module.card.model.ChatBean;
import com.albera.xiaoyaRok.module.content.ContentDataFetcher;
import com.albera.xiaoyaRok.util.LogUtil;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.ranks.RankAlbumList;

import java.util.List;

public class RecommendViewHolder extends BaseChatItemVH {

    private static final String TAG = RecommendViewHolder.class.getSimpleName();

    private ViewPager viewPager;
    private RecommendAdapter adapter;
    private CardFragment fragment;

    public static RecommendViewHolder create(ViewGroup parent, CardFragment fragment) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_recommend_item_layout, parent, false);
        return new RecommendViewHolder(view, fragment);
    }

    public RecommendViewHolder(View itemView, CardFragment fragment) {
        super(itemView);

        this.fragment = fragment;

        this.viewPager = itemView.findViewById(R.id.view_pager);
        // The fragment's context is read here, again for the dot drawables, and again in the
        // fetch.
        adapter = new RecommendAdapter(this.fragment.getContext());
        viewPager.setPageTransformer(true, new ScrollOffsetTransformer());
        // A limit of 2 keeps both neighbours of the middle page alive, so all three pages stay
        // built.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        // The page listener is added after this call, so this first selection does not update the
        // dots.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The dot update is skipped when the fragment has no context.
                if (null != RecommendViewHolder.this.fragment.getContext()) {
                    // All three dots are reset to the inactive drawable first, then the dot
                    // matching the page is set active. For example, position 2 lights the third
                    // dot.
                    itemView.findViewById(R.id.v_spot_1).setBackground(RecommendViewHolder.this.fragment.getContext().getResources().getDrawable(R.drawable.bg_e8e8e8));
                    itemView.findViewById(R.id.v_spot_2).setBackground(RecommendViewHolder.this.fragment.getContext().getResources().getDrawable(R.drawable.bg_e8e8e8));
                    itemView.findViewById(R.id.v_spot_3).setBackground(RecommendViewHolder.this.fragment.getContext().getResources().getDrawable(R.drawable.bg_e8e8e8));
                    switch (position) {
                        case 0:
                            itemView.findViewById(R.id.v_spot_1).setBackground(RecommendViewHolder.this.fragment.getContext().getResources().getDrawable(R.drawable.bg_f86442));
                            break;
                        case 1:
                            itemView.findViewById(R.id.v_spot_2).setBackground(RecommendViewHolder.this.fragment.getContext().getResources().getDrawable(R.drawable.bg_f86442));
                            break;
                        case 2:
                            itemView.findViewById(R.id.v_spot_3).setBackground(RecommendViewHolder.this.fragment.getContext().getResources().getDrawable(R.drawable.bg_f86442));
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        loadRecommendations();
    }

    @Override
    public void init() {

    }

    private void loadRecommendations() {
        // The rank and query strings and page 1 are passed to the fetcher as given. The callback
        // runs later and touches this holder's adapter and pager.
        ContentDataFetcher.getCategoryContents(fragment.getContext(), "rank_id_free", "1_72_ranking:album:played:30:6", 1, new Callback<RankAlbumList>() {
            @Override
            public void onSuccess(RankAlbumList entity) {
                List<Album> albums = entity.getRankAlbumList();
                // Fewer than nine albums could not fill three pages of three rows, so in that case
                // the placeholders stay.
                if (null == albums || albums.size() < 9) {
                    return;
                }
                adapter.setAlbums(albums);
                // Every page is rebuilt here, because the adapter reports POSITION_NONE.
                adapter.notifyDataSetChanged();
                viewPager.setCurrentItem(0);
            }

            @Override
            public void onError(String msg) {
                // A failure is only logged, and the pager keeps its current pages.
                LogUtil.logError(TAG, "getGuessYouLike error:\n" + msg);
            }
        });
    }

    @Override
    public void bind(@Nullable ChatBean data) {
        super.bind(data);
    }
}
