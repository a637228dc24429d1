/*
 * Binds a music card. The shared base binding runs first, then the template is parsed into a
 * MusicTemplateBean. Next the question bubble is shown or hidden from the feedback voice text, and
 * the answer line gets fixed text. The first template item, when present, supplies the title, the
 * subtitle and a cover loaded through Glide with a circle transform. The autoPlay flag is fixed at
 * creation and decides whether a logo view is shown.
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
import com.albera.xiaoyaRok.module.card.model.MusicTemplateBean;
import com.albera.xiaoyaRok.util.StringUtil;
import com.albera.xiaoyaRok.util.glide.GlideCircleTransform;
import com.google.gson.Gson;

public class MusicViewHolder extends BaseChatItemVH {

    /**
     * This is set once per holder, so every bind that reaches the logo shows or hides it the same
     * way.
     */
    private boolean autoPlay;

    public static MusicViewHolder create(ViewGroup parent, boolean autoPlay) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_music_item_layout, parent, false);
        return new MusicViewHolder(view, autoPlay);
    }

    public MusicViewHolder(View itemView, boolean autoPlay) {
        super(itemView);

        this.autoPlay = autoPlay;
    }

    @Override
    public void init() {

    }

    @Override
    public void bind(@Nullable ChatBean data) {
        super.bind(data);
        Gson gson = new Gson();
        MusicTemplateBean temBean = gson.fromJson(data.getTemplate(), MusicTemplateBean.class);
        // Feedback is read directly here, so the bean passed in must carry feedback. Empty voice
        // text hides the three bubble views.
        if (StringUtil.isEmpty(data.getFeedback().getVoice())) {
            itemView.findViewById(R.id.rl_ask).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_error_fix).setVisibility(View.GONE);
            itemView.findViewById(R.id.rl_ask_triangle).setVisibility(View.GONE);
        } else {
            TextView textView = itemView.findViewById(R.id.tv_question);
            textView.setText(data.getFeedback().getVoice());
            itemView.findViewById(R.id.rl_ask).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.tv_error_fix).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.rl_ask_triangle).setVisibility(View.VISIBLE);
        }
        TextView tvAnswer = itemView.findViewById(R.id.tv_answer);
        tvAnswer.setText("为你播放音乐");
        TextView musicNameView = itemView.findViewById(R.id.tv_music_name);
        TextView musicAlbumView = itemView.findViewById(R.id.tv_music_album);
        // With a null or empty items list, the name and album views keep earlier text, and the
        // cover and logo visibility stay as they were.
        if (null != temBean.getItems() && temBean.getItems().size() > 0) {
            musicNameView.setText(temBean.getItems().get(0).getTitle());
            musicAlbumView.setText(temBean.getItems().get(0).getSubtitle());

            ImageView ivMusicCover = itemView.findViewById(R.id.iv_music_cover);
            // The circle transform crops the cover to a round shape. The application context keeps
            // the load independent of the fragment.
            Glide.with(XYApplication.getMyApplicationContext())
                    .load(temBean.getItems().get(0).getImageUrl())
                    .transform(new GlideCircleTransform(XYApplication.getMyApplicationContext()))
                    .placeholder(R.drawable.iv_album_place_holder)
                    .into(ivMusicCover);
            View ivXmLyLogo = itemView.findViewById(R.id.iv_xmly_logo);
            ivXmLyLogo.setVisibility(autoPlay ? View.VISIBLE : View.GONE);
        }
    }
}
