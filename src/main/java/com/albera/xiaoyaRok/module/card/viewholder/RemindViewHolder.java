/*
 * Renders a reminder card in the chat list. bind parses the item's JSON template into a
 * ClockTemplateBean and shows or hides the user's spoken question bubble based on the feedback
 * voice. It then fills the time and frequency labels from the first template item. Missing
 * template data is logged instead of stopping the list.
 */
package com.albera.xiaoyaRok.module.card.viewholder;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.module.card.model.ChatBean;
import com.albera.xiaoyaRok.module.card.model.ClockTemplateBean;
import com.albera.xiaoyaRok.util.LogUtil;
import com.albera.xiaoyaRok.util.StringUtil;
import com.google.gson.Gson;

public class RemindViewHolder extends BaseChatItemVH {

    /**
     * Inflates without attaching to the parent, because RecyclerView attaches the holder's view
     * itself.
     */
    public static RemindViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_remind_item_layout, parent, false);
        return new RemindViewHolder(view);
    }

    public RemindViewHolder(View view) {
        super(view);
    }

    @Override
    public void init() {
    }

    @Override
    public void bind(@Nullable ChatBean bean) {
        super.bind(bean);

        // Gson returns null for a null or empty template string; the try block below absorbs the
        // resulting NullPointerException.
        ClockTemplateBean contentBean = new Gson().fromJson(bean.getTemplate(), ClockTemplateBean.class);
        // Visibility is set in both branches so a recycled holder never keeps the previous item's
        // question bubble.
        if (bean.getFeedback() != null && !StringUtil.isEmpty(bean.getFeedback().getVoice())) {
            ((TextView) (itemView.findViewById(R.id.tv_question))).setText(bean.getFeedback().getVoice());
            itemView.findViewById(R.id.rl_ask).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.tv_error_fix).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.rl_ask_triangle).setVisibility(View.VISIBLE);
        } else {
            itemView.findViewById(R.id.rl_ask).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_error_fix).setVisibility(View.GONE);
            itemView.findViewById(R.id.rl_ask_triangle).setVisibility(View.GONE);
        }
        // A null template, null items list, null entry or empty items list lands here and only
        // gets logged.
        try {
            ((TextView) itemView.findViewById(R.id.tv_time)).setText(contentBean.getItems().get(0).getTitle());
            ((TextView) itemView.findViewById(R.id.tv_clock_fre)).setText(contentBean.getItems().get(0).getSubtitle());
        } catch (NullPointerException e) {
            // The raw template is logged with the exception name so the malformed payload can be
            // inspected.
            LogUtil.logError("NullPointerException", bean.getTemplate());
        } catch (IndexOutOfBoundsException e) {
            LogUtil.logError("IndexOutOfBoundsException", bean.getTemplate());
        }
    }
}
