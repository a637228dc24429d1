/*
 * A tap builds a ShowErrorViewEvent with the button's lower screen edge and a listener, then posts
 * it on the default EventBus. Whoever shows the panel later calls onTextSubmit. submitCorrection
 * then builds a CorrectionFeedbackParam, sends it through ContentDataFetcher, and shows a toast on
 * either outcome. setChatBean must run before any submission.
 */
package com.albera.xiaoyaRok.module.card.viewholder.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.module.card.model.ChatBean;
import com.albera.xiaoyaRok.module.card.model.request.CorrectionFeedbackParam;
import com.albera.xiaoyaRok.module.card.view.RequestErrorView;
import com.albera.xiaoyaRok.module.content.ContentDataFetcher;
import com.albera.xiaoyaRok.module.content.request.CommonResult;
import com.albera.xiaoyaRok.qualerix.QualerixDeviceManager;
import com.qualerix.mobile.sdk.bean.SDKDevice;
import com.ximalaya.ting.android.xdeviceframework.util.CustomToast;

import org.greenrobot.eventbus.EventBus;

/**
 * The "fix me" button under a card's answer. A tap asks the card list (ShowErrorViewEvent) to open
 * the input panel; the text entered there is sent as a correction of the answer, with the card's
 * skill, template and answer text and the current speaker's serial number, type and firmware.
 */
public class CardFixMeLeftLayout extends LinearLayout {
    private ChatBean chatBean;

    public CardFixMeLeftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            int[] location = new int[2];
            // The top edge's screen Y plus the measured height gives the bottom edge: a top at 800
            // px with a height of 60 px posts 860.
            getLocationOnScreen(location);
            ShowErrorViewEvent event = new ShowErrorViewEvent();
            event.viewType = location[1] + getMeasuredHeight();
            event.listener = new RequestErrorView.OnViewListener() {
                @Override
                public void onTextSubmit(String text) {
                    submitCorrection(text);
                }

                // Changes in whether the panel's text may be submitted are ignored here.
                @Override
                public void onEditableChanged(boolean canSubmit) {
                }
            };
            EventBus.getDefault().post(event);
        });
    }

    public void setChatBean(ChatBean chatBean) {
        this.chatBean = chatBean;
    }

    private void submitCorrection(String text) {
        CorrectionFeedbackParam param = new CorrectionFeedbackParam();
        // This reads chatBean, so setChatBean must have run before the text is submitted.
        param.skill = chatBean.getAppid();
        param.cardInfo = chatBean.getTemplate();
        // The answer text is looked up among the parent's views; if it is not there, ttsContent
        // stays unset.
        TextView answer = ((View) getParent()).findViewById(R.id.tv_answer);
        if (answer != null) {
            param.ttsContent = answer.getText().toString();
        }
        param.reviseContent = text;
        // A current device must be selected when the text is submitted, since its serial number,
        // type id and firmware are read from it directly.
        SDKDevice device = QualerixDeviceManager.getInstance().getCurrentDevice();
        param.serialNumber = device.getSn();
        param.deviceType = device.getDevice_type_id();
        param.firmware = device.getOta();
        ContentDataFetcher.submitCorrectionFeedback(param, new Callback<CommonResult>() {
            @Override
            public void onSuccess(CommonResult result) {
                // Success and error each only show a toast; nothing is retried or stored.
                CustomToast.showToast("收到啦，感谢你的反馈");
            }

            @Override
            public void onError(String msg) {
                CustomToast.showToast("反馈失败，请重试 ");
            }
        });
    }

    /**
     * Posted when the button is tapped: viewType is the screen Y under the button, listener gets
     * the panel's text.
     */
    public static class ShowErrorViewEvent {
        public int viewType;
        public RequestErrorView.OnViewListener listener;
    }
}
