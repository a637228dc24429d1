/*
 * Binds an alarm-clock card. After the shared timestamp handling, it parses the template into a
 * ClockTemplateBean. It then toggles the question bubble on the feedback voice text and fills the
 * time and frequency texts from the first template item. The whole clock block is clickable and
 * opens the clock list through the owning fragment's listener.
 */
package com.albera.xiaoyaRok.module.card.viewholder;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.module.card.fragment.CardFragment;
import com.albera.xiaoyaRok.module.card.model.ChatBean;
import com.albera.xiaoyaRok.module.card.model.ClockTemplateBean;
import com.albera.xiaoyaRok.module.skill.clock.ClockListFragment;
import com.albera.xiaoyaRok.util.StringUtil;
import com.google.gson.Gson;

public class ClockViewHolder extends BaseChatItemVH implements View.OnClickListener {

    private CardFragment fragment;

    public static ClockViewHolder create(ViewGroup parent, CardFragment fragment) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_clock_item_layout, parent, false);
        return new ClockViewHolder(view, fragment);
    }

    public ClockViewHolder(View itemView, CardFragment fragment) {
        super(itemView);

        this.fragment = fragment;
    }

    @Override
    public void init() {

    }

    @Override
    public void bind(@Nullable ChatBean data) {
        super.bind(data);
        Gson gson = new Gson();
        // The template must hold an items list; an empty one leaves the time texts unset below.
        ClockTemplateBean temBean = gson.fromJson(data.getTemplate(), ClockTemplateBean.class);
        // Null feedback and empty voice text both hide the three bubble views together.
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

        // Only the first item is shown: its title goes to the time view and its subtitle to the
        // frequency view.
        if (!temBean.getItems().isEmpty()) {
            TextView clockView = itemView.findViewById(R.id.tv_time);
            clockView.setText(temBean.getItems().get(0).getTitle());
            TextView clockFreView = itemView.findViewById(R.id.tv_clock_fre);
            clockFreView.setText(temBean.getItems().get(0).getSubtitle());
        }
        // The listener is attached whether or not items exist, so a card with no items still opens
        // the clock list when tapped.
        itemView.findViewById(R.id.rl_clock_jump).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each tap pushes a new ClockListFragment instance through the fragment's listener.
        fragment.getListener().startFragment(ClockListFragment.newInstance());
    }
}
