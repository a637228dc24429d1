/*
 * Footer row of the card list: it inflates its own layout, and its bind skips the shared base
 * binding. As a result no timestamp header is added and the data passed in, null included, is
 * ignored.
 */
package com.albera.xiaoyaRok.module.card.viewholder;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.module.card.model.ChatBean;

public class FootViewHolder extends BaseChatItemVH {

    public static FootViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_foot_item_layout, parent, false);
        return new FootViewHolder(view);
    }

    public FootViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void init() {

    }

    @Override
    public void bind(@Nullable ChatBean data) {
        // do nothing
    }
}
