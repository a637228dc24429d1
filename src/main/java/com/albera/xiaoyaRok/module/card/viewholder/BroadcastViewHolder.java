/*
 * Renders a broadcast card. Gson parses the bean's template string into a template bean, and the
 * first item of that bean supplies the title, an optional subtitle line and a cover image loaded
 * through Glide. The question bubble appears when feedback carries non-empty voice text. Tapping
 * the answer block asks the owning fragment's listener to open the clock list.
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
import com.albera.xiaoyaRok.module.card.fragment.CardFragment;
import com.albera.xiaoyaRok.module.card.model.BroadcastTemplateBean;
import com.albera.xiaoyaRok.module.card.model.ChatBean;
import com.albera.xiaoyaRok.module.skill.clock.ClockListFragment;
import com.albera.xiaoyaRok.util.StringUtil;
import com.google.gson.Gson;

public class BroadcastViewHolder extends BaseChatItemVH implements View.OnClickListener {

    /**
     * This is the owning fragment, and it is read in onClick to reach its listener.
     */
    private CardFragment fragment;

    public static BroadcastViewHolder create(ViewGroup parent, CardFragment fragment) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_broadcast_item_layout, parent, false);
        return new BroadcastViewHolder(view, fragment);
    }

    public BroadcastViewHolder(View itemView, CardFragment fragment) {
        super(itemView);
        this.fragment = fragment;
    }

    @Override
    public void init() {

    }

    @Override
    public void bind(@Nullable ChatBean data) {
        super.bind(data);
        // A null template, or an items list that is null or empty, skips all binding here. The
        // views then keep what an earlier bind set, and no click listener is attached by this
        // call.
        if (null != data.getTemplate()) {
            Gson gson = new Gson();
            BroadcastTemplateBean temBean = gson.fromJson(data.getTemplate(), BroadcastTemplateBean.class);
            if (temBean.getItems() != null && temBean.getItems().size() > 0) {
                // The question text, the error-fix view and the triangle are toggled together, so
                // the bubble is either whole or absent.
                if (null != data.getFeedback() && !StringUtil.isEmpty(data.getFeedback().getVoice())) {
                    TextView tvQuestion = itemView.findViewById(R.id.tv_question);
                    tvQuestion.setText(data.getFeedback().getVoice());
                    itemView.findViewById(R.id.rl_ask).setVisibility(View.VISIBLE);
                    itemView.findViewById(R.id.tv_error_fix).setVisibility(View.VISIBLE);
                    itemView.findViewById(R.id.rl_ask_triangle).setVisibility(View.VISIBLE);
                } else {
                    itemView.findViewById(R.id.rl_ask).setVisibility(View.GONE);
                    itemView.findViewById(R.id.tv_error_fix).setVisibility(View.GONE);
                    itemView.findViewById(R.id.rl_ask_triangle).setVisibility(View.GONE);
                }

                TextView musicNameView = itemView.findViewById(R.id.tv_music_name);
                musicNameView.setText(temBean.getItems().get(0).getTitle());

                String subTitle = temBean.getItems().get(0).getSubtitle();
                // An empty subtitle clears the album line instead of leaving stale text. Otherwise
                // a fixed prefix is put in front of the subtitle.
                if (StringUtil.isEmpty(subTitle)) {
                    TextView musicAlbumView = itemView.findViewById(R.id.tv_music_album);
                    musicAlbumView.setText("");
                } else {
                    TextView musicAlbumView = itemView.findViewById(R.id.tv_music_album);
                    musicAlbumView.setText("正在直播：" + subTitle);
                }

                ImageView ivMusicCover = itemView.findViewById(R.id.iv_music_cover);
                // Using the application context ties the request to the application lifecycle, not
                // the fragment's. The placeholder shows until the image arrives.
                Glide.with(XYApplication.getMyApplicationContext())
                        .load(temBean.getItems().get(0).getImageUrl())
                        .placeholder(R.drawable.iv_album_place_holder)
                        .into(ivMusicCover);
                // The holder itself handles the tap. The listener is set on each bind that has a
                // populated template.
                itemView.findViewById(R.id.rl_answer).setOnClickListener(this);
            }
        }
    }

    /**
     * Opens the clock list when the answer is tapped.
     */
    @Override
    public void onClick(View view) {
        fragment.getListener().startFragment(ClockListFragment.newInstance());
    }
}
