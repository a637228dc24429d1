/*
 * Shared binding for chat card rows. Subclasses call bind first, so the fix-me layout, when the
 * row has one, receives the bean, and a timestamp header is shown or hidden above the row. The
 * header is inflated on the first bind of a given item view. Later binds find it by its id, so
 * recycled views reuse it. The item view must be a RelativeLayout, because the cast fails
 * otherwise.
 */
package com.albera.xiaoyaRok.module.card.viewholder;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.module.card.model.ChatBean;
import com.albera.xiaoyaRok.module.card.viewholder.base.BaseViewHolder;
import com.albera.xiaoyaRok.module.card.viewholder.layout.CardFixMeLeftLayout;

import java.text.SimpleDateFormat;

public abstract class BaseChatItemVH extends BaseViewHolder<ChatBean> {
    protected BaseChatItemVH(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(@Nullable ChatBean data) {
        super.bind(data);

        CardFixMeLeftLayout fixMeLeftLayout = itemView.findViewById(R.id.layout_fix_me_left);
        if (fixMeLeftLayout != null) {
            fixMeLeftLayout.setChatBean(data);
        }

        // The cast is needed because the header is placed with RelativeLayout rules.
        RelativeLayout relativeLayout = (RelativeLayout) itemView;
        TextView timeTextView = relativeLayout.findViewById(R.id.card_tv_timestamp);
        if (null == timeTextView) {
            // Lazily add the timestamp view and place the ask/answer block below it
            timeTextView = (TextView) LayoutInflater.from(relativeLayout.getContext()).inflate(R.layout.card_chat_common_time, relativeLayout, false);
            timeTextView.setId(R.id.card_tv_timestamp);
            relativeLayout.addView(timeTextView);
            View view = null;
            // When a row has both an ask block and an answer block, only the ask block is moved
            // below the header.
            if (null != relativeLayout.findViewById(R.id.rl_ask)) {
                view = relativeLayout.findViewById(R.id.rl_ask);
            } else if (null != relativeLayout.findViewById(R.id.rl_answer)) {
                view = relativeLayout.findViewById(R.id.rl_answer);
            }

            if (null != view) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, R.id.card_tv_timestamp);
                view.setLayoutParams(layoutParams);
            }
        }

        // A null timestamp leaves the text from an earlier bind in place, but visibility below
        // still follows isShowTime.
        if (null != data.getTimeStamp()) {
            // The pattern gives year, month and day, then hour and minute on a 24-hour clock.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            timeTextView.setText(sdf.format(data.getTimeStamp()));
        }

        timeTextView.setVisibility(data.isShowTime() ? View.VISIBLE : View.GONE);
    }
}
