/*
 * Binds ranked albums into list rows. Each row gets a 1-based rank, a badge for the first three
 * positions, a title and a cover. Paid albums then show a rating and a price, plus a discounted
 * price when it differs; free albums show the intro, play count and track count. Each branch sets
 * visibility explicitly for the views it shows and hides, so a row bound earlier in the other
 * state is switched over.
 */
package com.albera.xiaoyaRok.module.content.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.adapter.BaseAdapter;
import com.albera.xiaoyaRok.adapter.ViewHolder;
import com.albera.xiaoyaRok.util.FbHelper;
import com.albera.xiaoyaRok.util.StringUtil;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.pay.AlbumPriceTypeDetail;

import java.util.List;

public class RankAlbumAdapter extends BaseAdapter<Album> {
    private static final String TAG = RankAlbumAdapter.class.getName();

    public RankAlbumAdapter(Context context, List<Album> data, int resId) {
        super(context, data, resId);
    }

    @Override
    public void bindView(ViewHolder holder, Album item, int position) {
        // Row 0 hides its divider but keeps its space.
        View v = holder.findView(R.id.divider);
        if (position == 0) {
            v.setVisibility(View.INVISIBLE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
        // This runs before getCoverUrlMiddle is read below, so any cover it sets on the item is
        // the one loaded.
        FbHelper.INSTANCE.substituteAlbumCover(item);

        // Positions 0, 1 and 2 get the top-1, top-2 and top-3 badges; later rows hide the badge
        // but keep its space.
        if (position == 0) {
            holder.setVisible(R.id.rank_top3_icon, true);
            holder.setImageResource(R.id.rank_top3_icon, R.drawable.album_rank_top1);
        } else if (position == 1) {
            holder.setVisible(R.id.rank_top3_icon, true);
            holder.setImageResource(R.id.rank_top3_icon, R.drawable.album_rank_top2);
        } else if (position == 2) {
            holder.setVisible(R.id.rank_top3_icon, true);
            holder.setImageResource(R.id.rank_top3_icon, R.drawable.album_rank_top3);
        } else {
            holder.findView(R.id.rank_top3_icon).setVisibility(View.INVISIBLE);
        }
        holder.setText(R.id.tv_title, item.getAlbumTitle());
        holder.setText(R.id.tv_id, String.valueOf(position+1));
        holder.loadImage(R.id.iv_pic, item.getCoverUrlMiddle(), R.drawable.cover_default_album);

        if (item.isPaid()) {
            holder.setVisible(R.id.tv_description, false);
            holder.setVisible(R.id.tv_played, false);
            holder.setVisible(R.id.tv_count, false);
            holder.setVisible(R.id.tv_price, true);
            holder.setVisible(R.id.iv_pay, true);
            holder.setVisible(R.id.tv_rating, true);
            holder.setVisible(R.id.rating_bar, true);

            TextView tvScore = (TextView) holder.findView(R.id.tv_rating);
            RatingBar ratingBar = (RatingBar) holder.findView(R.id.rating_bar);
            // The score string sets both the bar rating and the text. If the score is null or not
            // a float, the exception is caught and neither is updated, so the row keeps what it
            // showed before.
            try {
                ratingBar.setRating(Float.parseFloat(item.getAlbumScore()));
                tvScore.setText(item.getAlbumScore());
            } catch (Exception e) {
                e.printStackTrace();
            }

            AlbumPriceTypeDetail priceTypeDetail = null;
            // Only the first price type is used; if there is none, the price texts and price tags
            // are not rewritten for this row.
            List<AlbumPriceTypeDetail> list = item.getPriceTypeInfos();
            if (list != null && !list.isEmpty()) {
                priceTypeDetail = list.get(0);
            }

            if (priceTypeDetail != null) {
                double price = priceTypeDetail.getPrice();
                double discountPrice = priceTypeDetail.getDiscountedPrice();
                // String.valueOf on a double shows at least one decimal, so a price of 10 appears
                // as 10.0.
                holder.setText(R.id.tv_price, String.valueOf(priceTypeDetail.getPrice()));

                // Prices within 0.001 count as equal, allowing for floating-point error. 9.9 and
                // 9.9 show just the price with its unit tag, while 9.9 and 6.9 show the discounted
                // price, with the unit on the VIP tag and the separator visible.
                if (Math.abs(price - discountPrice) < 0.001) {
                    holder.setVisible(R.id.tv_price_tag, true);
                    holder.setVisible(R.id.tv_vip_price_tag, false);
                    holder.setVisible(R.id.tv_vip_price, false);
                    holder.setVisible(R.id.tv_seperator, false);
                    holder.setText(R.id.tv_price_tag, priceTypeDetail.getPriceUnit());
                } else {
                    holder.setVisible(R.id.tv_vip_price, true);
                    holder.setVisible(R.id.tv_price_tag, false);
                    holder.setVisible(R.id.tv_vip_price_tag, true);
                    holder.setVisible(R.id.tv_seperator, true);
                    holder.setText(R.id.tv_vip_price, String.valueOf(priceTypeDetail.getDiscountedPrice()));
                    holder.setText(R.id.tv_vip_price_tag, priceTypeDetail.getPriceUnit());
                }
            }
        } else {
            // Free albums hide every paid-only view.
            holder.setVisible(R.id.tv_played, true);
            holder.setVisible(R.id.tv_count, true);
            holder.setVisible(R.id.tv_price, false);
            holder.setVisible(R.id.iv_pay, false);
            holder.setVisible(R.id.tv_rating, false);
            holder.setVisible(R.id.rating_bar, false);
            holder.setVisible(R.id.tv_price_tag, false);
            holder.setVisible(R.id.tv_vip_price, false);
            holder.setVisible(R.id.tv_vip_price_tag, false);
            holder.setVisible(R.id.tv_seperator, false);
            // An empty or null intro uses GONE, so the description takes no space.
            if(TextUtils.isEmpty(item.getAlbumIntro())) {
                holder.setVisibility(R.id.tv_description, View.GONE);
            } else {
                holder.setVisibility(R.id.tv_description, View.VISIBLE);
                ((TextView)holder.findView(R.id.tv_description)).setText(item.getAlbumIntro());
            }
            // The play count goes through StringUtil.formatCount, and the track count sits between
            // the fixed prefix and suffix.
            holder.setText(R.id.tv_played, StringUtil.formatCount(item.getPlayCount()));
            holder.setText(R.id.tv_count, "共"+item.getIncludeTrackCount()+"集");
        }
    }
}
