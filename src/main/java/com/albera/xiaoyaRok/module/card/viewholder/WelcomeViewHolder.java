/*
 * Shows the welcome card with shortcut entries. Each bind registers this holder as the click
 * listener on four views. onClick then opens the matching screen through the hosting
 * CardFragment's listener. The fragment is kept so that listener can be reached when the click
 * happens.
 */
package com.albera.xiaoyaRok.module.card.viewholder;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.module.card.fragment.CardFragment;
import com.albera.xiaoyaRok.module.card.fragment.DeviceDetailFragment;
import com.albera.xiaoyaRok.module.card.fragment.DeviceExplainFragment;
import com.albera.xiaoyaRok.module.card.fragment.HotFunctionFragment;
import com.albera.xiaoyaRok.module.card.fragment.PlayControlFragment;
import com.albera.xiaoyaRok.module.card.model.ChatBean;

public class WelcomeViewHolder extends BaseChatItemVH implements View.OnClickListener {

    /**
     * Used only at click time to reach the host's navigation listener.
     */
    private CardFragment fragment;

    public static WelcomeViewHolder create(ViewGroup parent, CardFragment fragment) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_welcome_item_layout, parent, false);
        return new WelcomeViewHolder(view, fragment);
    }

    public WelcomeViewHolder(View view, CardFragment fragment) {
        super(view);
        // init has already run in the superclass constructor before this assignment, so init
        // cannot use the fragment.
        this.fragment = fragment;
    }

    @Override
    public void init() {
    }

    @Override
    public void bind(@Nullable ChatBean bean) {
        super.bind(bean);
        // Listeners are attached on every bind; setting this holder again on a recycled view just
        // replaces the same listener.
        itemView.findViewById(R.id.hot_function).setOnClickListener(this);
        itemView.findViewById(R.id.play_control).setOnClickListener(this);
        itemView.findViewById(R.id.device_explain).setOnClickListener(this);
        itemView.findViewById(R.id.iv_welcome_bg).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The three shortcut views and the background image each push a fresh fragment instance;
        // other ids are ignored.
        switch (v.getId()) {
            case R.id.hot_function:
                fragment.getListener().startFragment(HotFunctionFragment.newInstance());
                break;
            case R.id.play_control:
                fragment.getListener().startFragment(PlayControlFragment.newInstance());
                break;
            case R.id.device_explain:
                fragment.getListener().startFragment(DeviceExplainFragment.newInstance());
                break;
            case R.id.iv_welcome_bg:
                fragment.getListener().startFragment(DeviceDetailFragment.newInstance());
                break;
            default:
                break;
        }
    }
}
