/*
 * Shows a plain chat exchange: the template is parsed into a ChatTemplateBean and set on the bean,
 * its tts text fills the answer, and the feedback voice fills the question when feedback is
 * present.
 */
package com.albera.xiaoyaRok.module.card.viewholder;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.module.card.model.ChatBean;
import com.albera.xiaoyaRok.module.card.model.ChatTemplateBean;
import com.google.gson.Gson;

public class ChatViewHolder extends BaseChatItemVH {

    public static ChatViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_chat_item_layout, parent, false);
        return new ChatViewHolder(view);
    }

    public ChatViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void init() {

    }

    @Override
    public void bind(@Nullable ChatBean data) {
        super.bind(data);
        Gson gson = new Gson();
        // Parsing runs on every bind, so the template object set on the bean is replaced each time
        // the row is bound.
        ChatTemplateBean temBean = gson.fromJson(data.getTemplate(), ChatTemplateBean.class);
        data.setTemplateObject(temBean);

        TextView tvAnswer = itemView.findViewById(R.id.tv_answer);
        tvAnswer.setText(temBean.getTts());

        // Without feedback, the question view keeps text from an earlier bind of this recycled
        // view.
        if (null != data.getFeedback()) {
            TextView tvQuestion = itemView.findViewById(R.id.tv_question);
            tvQuestion.setText(data.getFeedback().getVoice());
        }
    }
}
