/*
 * Renders an audio-program card. bind parses the item's template JSON, then decodes the template's
 * extend string a second time into an ExtendBean. That bean holds the title, album, track count,
 * cover URL, price and purchase flag. From it the method fills the answer text, the question
 * bubble, the titles, the episode count and the cover image. The same bind runs against whichever
 * of the two layouts the factory chose, so it looks up the same view ids in either one.
 */
package com.albera.xiaoyaRok.module.card.viewholder;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.application.XYApplication;
import com.albera.xiaoyaRok.module.card.model.ChatBean;
import com.albera.xiaoyaRok.module.card.model.XmlyTemplateBean;
import com.albera.xiaoyaRok.util.LogUtil;
import com.albera.xiaoyaRok.util.StringUtil;
import com.google.gson.Gson;

public class XmlyViewHolder extends BaseChatItemVH {

    private static final String TAG = XmlyViewHolder.class.getSimpleName();

    /**
     * true inflates the paid layout and false the unpaid one; both get the same holder class.
     */
    public static XmlyViewHolder create(ViewGroup parent, boolean latest) {
        View view;
        if (latest) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_xmly_item_layout_paid, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_xmly_item_layout_unpaid, parent, false);
        }
        return new XmlyViewHolder(view);
    }

    public XmlyViewHolder(View rootView) {
        super(rootView);
    }

    @Override
    public void init() {
    }

    @Override
    public void bind(@Nullable ChatBean bean) {
        super.bind(bean);

        XmlyTemplateBean contentBean = new Gson().fromJson(bean.getTemplate(), XmlyTemplateBean.class);
        // extend arrives as a JSON string nested inside the template, so it is decoded on its own
        // and stored on the bean for the getters below.
        contentBean.setExtendBean(new Gson().fromJson(contentBean.getExtend(), XmlyTemplateBean.ExtendBean.class));
        // With no extend string the method only logs and returns, leaving every view as it was.
        if (contentBean.getExtend() == null) {
            LogUtil.logError(TAG, "extend = null");
            return;
        }
        ((TextView) (itemView.findViewById(R.id.tv_answer))).setText(StringUtil.isEmpty(contentBean.getExtendBean().getTts()) ? "为你播放节目" : contentBean.getExtendBean().getTts());
        // Both branches set all three views so a recycled holder does not keep a stale question
        // bubble.
        if (bean.getFeedback() == null || StringUtil.isEmpty(bean.getFeedback().getVoice())) {
            itemView.findViewById(R.id.rl_ask).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_error_fix).setVisibility(View.GONE);
            itemView.findViewById(R.id.rl_ask_triangle).setVisibility(View.GONE);
        } else {
            ((TextView) (itemView.findViewById(R.id.tv_question))).setText(bean.getFeedback().getVoice());
            itemView.findViewById(R.id.rl_ask).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.tv_error_fix).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.rl_ask_triangle).setVisibility(View.VISIBLE);
        }
        ((TextView) (itemView.findViewById(R.id.tv_music_name))).setText(contentBean.getExtendBean().getTitle());
        ((TextView) (itemView.findViewById(R.id.tv_music_album))).setText(contentBean.getExtendBean().getAlbumTitle());

        LogUtil.logError(TAG, "" + contentBean.getExtendBean().getTrackCount());
        // A count of zero hides the episode label. Otherwise the count is wrapped in the label
        // text, so 12 tracks gives 共12集.
        if (contentBean.getExtendBean().getTrackCount() == 0) {
            itemView.findViewById(R.id.tv_episode_num).setVisibility(View.GONE);
        } else {
            itemView.findViewById(R.id.tv_episode_num).setVisibility(View.VISIBLE);
            String episodeNum = "共" + contentBean.getExtendBean().getTrackCount() + "集";
            ((TextView) (itemView.findViewById(R.id.tv_episode_num))).setText(episodeNum);
        }
        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_music_cover);
        // The load uses the application context, so it is not tied to an activity lifecycle; the
        // placeholder shows until the cover arrives.
        Glide.with(XYApplication.getMyApplicationContext())
                .load(contentBean.getExtendBean().getCoverUrl())
                .placeholder(R.drawable.iv_album_place_holder).into(imageView);
        // The price is written only for unpurchased items that have one; otherwise the label keeps
        // its current text.
        if (!contentBean.getExtendBean().isIsBuy() && contentBean.getExtendBean().getPrice() != null) {
            ((TextView) (itemView.findViewById(R.id.tv_xidian_num))).setText(contentBean.getExtendBean().getPrice());
        }
    }
}
