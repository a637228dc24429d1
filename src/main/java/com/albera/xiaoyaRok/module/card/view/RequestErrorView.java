/*
 * Correction input bar: a white 49dp row holding a multi-line edit box, with a text button placed
 * over the row's right end in the outer layout. Each text change updates a two-value editable
 * state. A state change recolours the button and the text and is reported through
 * OnViewListener.onEditableChanged. Text is submitted to onTextSubmit from either the button or
 * the keyboard's done action, but only while the state is active. Input mode 3 adds length and
 * character filtering on top of this.
 */
package com.albera.xiaoyaRok.module.card.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.util.DimenUtils;
import com.albera.xiaoyaRok.util.StringUtil;
import com.albera.xiaoyaRok.util.UIUtil;
import com.ximalaya.ting.android.xdeviceframework.util.CustomToast;

/**
 * 纠错界面的控件
 */

public class RequestErrorView extends RelativeLayout {

    private String originalText = ""; // 原始文本
    private OnViewListener viewListener; // 事件回调

    private TextView correctButton; // "纠正"按钮
    private EditText editText; // 输入框

    private String lastValidText = ""; // 保存的上一个合法字符串
    private int maxLength = 20; // 输入框最大字数限制
    private int editableState = 0; // 0 : 不可点击  1： 可点击
    private int inputMode = 1; // 输入模式，3 时限制字数和表情

    public RequestErrorView(Context context) {
        super(context);
        initViews();
    }

    public RequestErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RequestErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        setBackgroundResource(R.drawable.list_edit_container_bg);
        setClickable(true);

        RelativeLayout layout = new RelativeLayout(getContext());
        // The 49dp row height matches the button's 49dp height, so the two line up vertically.
        RelativeLayout.LayoutParams lpContainer = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(49));
        lpContainer.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.setLayoutParams(lpContainer);
        layout.setGravity(RelativeLayout.CENTER_VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        addView(layout);

        editText = new EditText(getContext());
        RelativeLayout.LayoutParams lpEditTv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(37));
        // The 62dp right margin (8 + 54) equals the button's 62dp width, so the edit box stops
        // where the button begins.
        lpEditTv.setMargins(DimenUtils.dpToPx(8), DimenUtils.dpToPx(6), DimenUtils.dpToPx(8 + 54), DimenUtils.dpToPx(6));
        editText.setLayoutParams(lpEditTv);
        editText.setGravity(Gravity.CENTER_VERTICAL);        //垂直居中
        editText.setTextSize(16);
        editText.setTextColor(Color.parseColor("#333333"));
        editText.setBackgroundResource(R.drawable.list_edit_bg);
        editText.setPadding(DimenUtils.dpToPx(8), 0, DimenUtils.dpToPx(8), 0);
        editText.setHintTextColor(Color.parseColor("#999999"));


        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setSingleLine(false);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // s.length() <= start holds only when the change starts at the end of the current
                // text, so in mode 3 the snapshot is taken before each append, including the first
                // character into an empty box. Edits in the middle leave lastValidText unchanged.
                if (s != null && s.toString().length() <= start && (RequestErrorView.this.inputMode == 3)) {
                    lastValidText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mode 3 caps length at maxLength and rejects inserted characters outside the XML
                // character ranges (isInvalidXmlChar), restoring lastValidText.
                if (RequestErrorView.this.inputMode == 3) {
                    // getText, setText and setSelection here are the outer view's methods, because
                    // TextWatcher has none. That means setSelection also sets the editable state:
                    // a positive index turns it on, an index of 0 turns it off.
                    final int len = getText().length();
                    if (len > maxLength) {
                        CustomToast.showToast(R.string.command_input_num_limt_hint);
                        setText(lastValidText);
                        setSelection(lastValidText.length());
                    } else {
                        // before == 0 means a pure insertion, and only the first inserted
                        // character at start is checked; a paste whose later characters fail the
                        // check is not caught here.
                        if (len != 0 && before == 0 && UIUtil.isInvalidXmlChar(s.charAt(start))) {
                            setText(lastValidText);
                            setSelection(lastValidText.length());
                            CustomToast.showToast(R.string.command_input_emojy_hint);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text equal to originalText, or empty text, disables submission; anything else
                // enables it. updateState ignores repeat values, so the listener hears only real
                // changes.
                if (originalText.equals(s.toString()) || getText().length() == 0) {
                    updateState(0);
                } else {
                    updateState(1);
                }
            }
        });
        // Returns false so the default handling of the editor action still runs after the submit.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // 监听软键盘完成键
            if (actionId == EditorInfo.IME_ACTION_DONE && viewListener != null) {
                if (editableState == 1) {
                    viewListener.onTextSubmit(RequestErrorView.this.getText());
                }
            }
            return false;
        });
        editText.setId(R.id.editTvInRequestErrorView);
        layout.addView(editText);

        correctButton = new TextView(getContext());
        correctButton.setTag(getResources().getString(R.string.tag_touch_not_hide_keyboard));
        RelativeLayout.LayoutParams lpCorrect = new RelativeLayout.LayoutParams(DimenUtils.dpToPx(62), DimenUtils.dpToPx(49));
        lpCorrect.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpCorrect.addRule(RelativeLayout.CENTER_VERTICAL);
        correctButton.setLayoutParams(lpCorrect);
        correctButton.setGravity(Gravity.CENTER);           //垂直居中&水平居中
        // The button is also made non-clickable while inactive, so the editableState check is a
        // second guard. The empty-text toast only fires if the state is active while the text is
        // empty.
        correctButton.setOnClickListener(v -> {
            if (viewListener != null && editableState == 1) {
                String text = RequestErrorView.this.getText();
                if (StringUtil.isEmpty(text)) {
                    CustomToast.showToast("输入内容不能为空！");
                } else {
                    viewListener.onTextSubmit(text);
                }
            }
        });
        correctButton.setText("纠正");
        correctButton.setTextSize(16);
        correctButton.setTextColor(this.getResources().getColor(R.color.my_chat_item_bg));
        addView(correctButton);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Any value other than 1 is treated as 0. The button's clickability and the text colours
     * follow the new state, and the listener gets true only for state 1.
     */
    private void updateState(int newState) {
        if (newState != editableState) {
            editableState = newState;
            switch (newState) {
                case 1: {
                    correctButton.setClickable(true);
                    correctButton.setTextColor(this.getResources().getColor(R.color.my_chat_item_bg));
                    editText.setTextColor(Color.parseColor("#E6000000"));
                    break;
                }
                case 0:
                default: {
                    correctButton.setClickable(false);
                    correctButton.setTextColor(getResources().getColor(R.color.btn_grey));
                    editText.setTextColor(Color.parseColor("#80000000"));
                    break;
                }
            }

            if (viewListener != null) {
                viewListener.onEditableChanged(editableState == 1);
            }
        }
    }

    /**
     * Text that StringUtil.isEmpty reports as empty is ignored, so this method cannot clear the
     * box; setMode clears it through editText directly.
     */
    public void setText(String text) {
        if (StringUtil.isEmpty(text)) {
            return;
        }
        editText.setText(text);
    }

    /**
     * Fills the box only when the given text is non-empty and the box is currently empty, then
     * puts the cursor at the end; existing input is never overwritten.
     */
    public void setDefaultText(String text) {
        if (StringUtil.isEmpty(text)
                || !StringUtil.isEmpty(editText.getText().toString())) {
            return;
        }
        editText.setText(text);
        editText.setSelection(text.length());
    }

    public void setTextHint(CharSequence text) {
        if (text == null) {
            return;
        }
        editText.setHint(text);
    }

    /**
     * The index sets the editable state as well as the cursor: a positive index enables submission
     * and moves the cursor, while 0 or less only disables submission.
     */
    public void setSelection(int index) {
        if (index > 0) {
            updateState(1);
            editText.setSelection(index);
        } else {
            updateState(0);
        }
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * 设置输入模式
     *
     * @param mode 输入模式
     */
    public void setMode(int mode) {

        // The clear happens while the previous mode is still set, and the state is then forced to
        // 0 whatever the watcher did.
        editText.setText("");
        inputMode = mode;
        updateState(0);
        // Mode 0 keeps the current hint; every other mode blanks it.
        switch (inputMode) {
            case 0: {
                break;
            }
            default: {
                editText.setHint("");
                break;
            }
        }
    }

    public void setOnViewListener(@NonNull OnViewListener listener) {
        viewListener = listener;
    }

    /**
     * 显示键盘
     */
    public void showKeyboard(){
        editText.requestFocus();
        UIUtil.showSoftInput(getContext(), editText);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the height constraint with AT_MOST of Integer.MAX_VALUE >> 2 (536870911, which
        // fits the 30-bit size field of a MeasureSpec), so children measure to the full height
        // they ask for.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }


    /**
     * onTextSubmit receives the current text; onEditableChanged fires only when the editable state
     * actually changes.
     */
    public interface OnViewListener {
        void onTextSubmit(String text);

        void onEditableChanged(boolean canSubmit);
    }

}
