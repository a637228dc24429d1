/*
 * Voice-message bubble built from an XML layout. Its child views are bound by id in
 * onFinishInflate, so they stay null unless the view is inflated. setCorrectText shows or hides a
 * corrected transcript under the recognised text, striking through and fading the original when a
 * correction exists, then calls refreshLayout to rebuild the relative layout rules. The four
 * LayoutParams fields are reused and changed on every refresh, so rules from one call carry into
 * the next unless a later call overwrites them.
 */
package com.albera.xiaoyaRok.module.card.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.util.DimenUtils;

/**
 * 语音消息气泡自定义控件
 */

public class UserVoiceView extends RelativeLayout {

    private TextView voiceText;
    private TextView correctText;
    private ImageView voiceIcon;
    private View dividerView;
    /**
     * Every rule placed on these params is set again on each refresh; addRule with the same verb
     * replaces the earlier anchor rather than adding a second one.
     */
    private RelativeLayout.LayoutParams voiceIconParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DimenUtils.dpToPx(34));
    private RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 1);
    private RelativeLayout.LayoutParams voiceTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    private RelativeLayout.LayoutParams correctTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    public UserVoiceView(Context context) {
        super(context);
    }

    public UserVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public UserVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    private void bindViews() {
        voiceText = (TextView) findViewById(R.id.item_voice_text);
        correctText = (TextView) findViewById(R.id.item_voice_text_correct);
        voiceIcon = (ImageView) findViewById(R.id.item_voice);
        dividerView = findViewById(R.id.item_divider);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setCorrectText(@Nullable String correctText) {
        if (TextUtils.isEmpty(correctText)) {
            this.correctText.setVisibility(GONE);
            // Clearing the flag with & ~ removes only the strike-through and keeps the other paint
            // flags.
            voiceText.getPaint().setFlags(voiceText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            voiceText.setAlpha(1f);
        } else {
            this.correctText.setText(correctText);
            this.correctText.setVisibility(VISIBLE);
            voiceText.getPaint().setFlags(voiceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            voiceText.setAlpha(0.5f);
        }

        refreshLayout();
    }

    public void refreshLayout() {
        int alignId;
        // The longer text, by character count, becomes the anchor. For example, a 5-character
        // voice text with a visible 8-character correction aligns to the correction, while a
        // hidden correction always leaves the voice text as the anchor.
        if (correctText.getVisibility() == VISIBLE && correctText.length() > voiceText.length()) {
            alignId = R.id.item_voice_text_correct;
        } else {
            alignId = R.id.item_voice_text;
        }

        voiceIconParams.addRule(RelativeLayout.ALIGN_RIGHT, alignId);
        voiceIcon.setLayoutParams(voiceIconParams);

        // Aligning the divider on both the left and the right makes it span exactly the anchor's
        // width, placed just below the icon.
        dividerParams.addRule(RelativeLayout.ALIGN_RIGHT, alignId);
        dividerParams.addRule(RelativeLayout.ALIGN_LEFT, alignId);
        dividerParams.addRule(RelativeLayout.BELOW, R.id.item_voice);
        dividerView.setLayoutParams(dividerParams);

        // Only the shorter text gets an ALIGN_RIGHT rule pointing at the anchor. Setting the
        // anchor's own rule to 0 clears it, so the two texts never reference each other in a
        // cycle, which RelativeLayout cannot resolve.
        if (alignId == R.id.item_voice_text_correct) {
            voiceTextParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.item_voice_text_correct);
            correctTextParams.addRule(RelativeLayout.ALIGN_RIGHT, 0);
        } else {
            voiceTextParams.addRule(RelativeLayout.ALIGN_RIGHT, 0);
            correctTextParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.item_voice_text);
        }

        // The vertical order is fixed: icon, then the divider, then the voice text, then the
        // correction, with each text 10dp below the view above it.
        voiceTextParams.addRule(RelativeLayout.BELOW, R.id.item_divider);
        voiceTextParams.setMargins(0, DimenUtils.dpToPx(10), 0, 0);
        voiceText.setLayoutParams(voiceTextParams);

        correctTextParams.addRule(RelativeLayout.BELOW, R.id.item_voice_text);
        correctTextParams.setMargins(0, DimenUtils.dpToPx(10), 0, 0);
        correctText.setLayoutParams(correctTextParams);

        requestLayout();
    }
}
