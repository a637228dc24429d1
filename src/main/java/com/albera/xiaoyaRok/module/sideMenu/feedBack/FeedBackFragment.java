/*
 * Feedback form: the user picks one of three categories, types a description and an optional
 * contact, and sends them through FbHomeNetworkManager. The fragment is the click listener and the
 * text watcher for its own views, so every edit of either field re-runs the submit-button check
 * and the character counter, and both read only the description. selectSuggestion keeps
 * feedbackType and the three highlight states in step. The send button posts that type with both
 * field texts, then shows a blocking success dialog or a toast.
 */
package com.albera.xiaoyaRok.module.sideMenu.feedBack;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment;
import com.albera.xiaoyaRok.manager.FbHomeNetworkManager;
import com.albera.xiaoyaRok.util.StringUtil;
import com.albera.xiaoyaRok.util.UIUtil;
import com.ximalaya.ting.android.xdeviceframework.util.CustomToast;
import com.ximalaya.ting.android.xdeviceframework.view.dialog.DialogBuilder;

public class FeedBackFragment extends XYBaseActivityLikeFragment implements TextWatcher {
    private EditText etDescription;
    private EditText etContact;
    private Button btnFeedBack;
    // 建议
    private TextView tvSuggestion1;
    private ImageView ivChecked1;
    private TextView tvSuggestion2;
    private ImageView ivChecked2;

    private TextView tvSuggestion0;
    private ImageView ivChecked0;

    private TextView tvSuggestionRestrict;
    /**
     * Category label sent with the feedback; it starts at the position-0 value, so it matches the
     * highlight that initUi sets with selectSuggestion(0).
     */
    private String feedbackType = "产品建议";

    @Override
    protected void initUi(Bundle savedInstanceState) {
        etDescription = (EditText) findView(R.id.et_description);
        etContact = (EditText) findView(R.id.et_contact);
        btnFeedBack = (Button) findView(R.id.btn_feed_back);
        tvSuggestion0 = (TextView) findView(R.id.tv_suggestion0);
        ivChecked0  = (ImageView) findView(R.id.iv_checked0);
        tvSuggestion1 = (TextView) findView(R.id.tv_suggestion1);
        ivChecked1 = (ImageView) findView(R.id.iv_checked1);
        tvSuggestion2 = (TextView) findView(R.id.tv_suggestion2);
        ivChecked2 = (ImageView) findView(R.id.iv_checked2);
        tvSuggestionRestrict = (TextView) findView(R.id.tv_suggestion_restrict);

        // The counter starts at 0 and the button is checked once here, before any text watcher
        // exists, so an empty form opens with the button disabled.
        tvSuggestionRestrict.setText(String.format(getResources().getString(R.string.feed_back_suggestion_restrict), 0));
        updateSubmitButton();
        selectSuggestion(0);


        ((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
        findViewById(R.id.iv_function).setVisibility(View.GONE);
        findViewById(R.id.tv_function).setVisibility(View.GONE);


    }

    @Override
    protected void initListener() {
        // etDescription and etContact are assigned in initUi, so initUi must have run before this
        // or these calls hit a null reference.
        findView(R.id.btn_feed_back).setOnClickListener(this);
        findView(R.id.iv_menu_btn).setOnClickListener(this);
        findView(R.id.v_bg_stroke1).setOnClickListener(this);
        findView(R.id.v_bg_stroke2).setOnClickListener(this);
        findView(R.id.v_bg_stroke3).setOnClickListener(this);
        etDescription.addTextChangedListener(this);
        etContact.addTextChangedListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_feed_back;
    }

    /**
     * 成功发布提醒框
     */
    private void showSuccessDialog() {
        DialogBuilder builder = new DialogBuilder(getActivity());
        // Outside taps do not dismiss the dialog, so the only way out is OK, which closes the
        // whole feedback screen.
        builder.setOutsideTouchCancel(false);
        builder.setTitleVisibility(true).setTitle("你的反馈已发送成功啦~")
                .setMessage("小布会在你的帮助下越来越好哦")
                .setOkBtn("确定", this::finish)
                .showWarning();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_menu_btn:
                // The keyboard is hidden before closing so it does not stay up once this form is
                // gone.
                UIUtil.hideKeyboard(getActivity());
                finish();
                break;
            // Stroke ids count from 1 while positions count from 0: stroke1 selects 0 and stroke3
            // selects 2.
            case R.id.v_bg_stroke1:
                selectSuggestion(0);
                break;
            case R.id.v_bg_stroke2:
                selectSuggestion(1);
                break;

            case R.id.v_bg_stroke3:
                selectSuggestion(2);
                break;
            case R.id.btn_feed_back:
                // Posts the selected category with the raw description and contact text; the
                // contact may be empty. On success the returned id is ignored and the success
                // dialog is shown. On any error the message is dropped and a fixed network-failure
                // toast is shown instead.
                FbHomeNetworkManager.INSTANCE.postFeedback("", feedbackType, etDescription.getText().toString(), etContact.getText().toString(), new Callback<Integer>() {
                    @Override
                    public void onSuccess(Integer id) {
                        showSuccessDialog();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        CustomToast.showToast("反馈失败，请检查网络连接");
                    }
                });
                break;
            default:
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for edits in either field, because this fragment watches both.
        updateSubmitButton();
        // 字数只统计问题描述，联系方式的输入不计入
        updateRestrictCount(etDescription.getText());
    }

    /**
     * 更新已输入字数的显示，最多显示240
     * @param s 问题描述的内容
     */
    private void updateRestrictCount(Editable s) {
        // Null and empty both show 0. The shown count is capped at 240: for example, 300 typed
        // characters display 240. The input itself is not limited here.
        if(s != null && s.length() > 0) {
            tvSuggestionRestrict.setText(String.format(getResources().getString(R.string.feed_back_suggestion_restrict), s.length() <= 240 ? s.length() : 240));
        } else {
            tvSuggestionRestrict.setText(String.format(getResources().getString(R.string.feed_back_suggestion_restrict), 0));
        }
    }

    /**
     * 更新“发送与提交”按键的状态，字数不少于10才可用
     */
    private void updateSubmitButton() {
        // At least 10 characters enable the button: 9 gives length <= 9 and stays grey, while 10
        // turns it orange.
        if(StringUtil.isEmpty(etDescription.getText().toString()) || etDescription.getText().length() <= 9) {
            btnFeedBack.setEnabled(false);
            btnFeedBack.setBackground(getResources().getDrawable(R.drawable.bg_button_grey_r_50));
        } else {
            btnFeedBack.setEnabled(true);
            btnFeedBack.setBackground(getResources().getDrawable(R.drawable.btn_orange));
        }
    }

    /**
     * 选择建议事情
     * @param position 位置
     */
    private void selectSuggestion(int position) {
        // Each case sets all three rows, so one row is dark with its tick visible and the other
        // two are grey. Any position outside 0 to 2 changes nothing and leaves the previous choice
        // and feedbackType in place.
        switch (position) {
            case 0:
                tvSuggestion0.setTextColor(getResources().getColor(R.color.color_333333));
                ivChecked0.setVisibility(View.VISIBLE);
                tvSuggestion1.setTextColor(getResources().getColor(R.color.color_999999));
                ivChecked1.setVisibility(View.GONE);
                tvSuggestion2.setTextColor(getResources().getColor(R.color.color_999999));
                ivChecked2.setVisibility(View.GONE);
                feedbackType = "产品建议";
                break;
            case 1:
                tvSuggestion0.setTextColor(getResources().getColor(R.color.color_999999));
                ivChecked0.setVisibility(View.GONE);
                tvSuggestion1.setTextColor(getResources().getColor(R.color.color_333333));
                ivChecked1.setVisibility(View.VISIBLE);
                tvSuggestion2.setTextColor(getResources().getColor(R.color.color_999999));
                ivChecked2.setVisibility(View.GONE);
                feedbackType = "其他问题";
                break;
            case 2:
                tvSuggestion0.setTextColor(getResources().getColor(R.color.color_999999));
                ivChecked0.setVisibility(View.GONE);
                tvSuggestion1.setTextColor(getResources().getColor(R.color.color_999999));
                ivChecked1.setVisibility(View.GONE);
                tvSuggestion2.setTextColor(getResources().getColor(R.color.color_333333));
                ivChecked2.setVisibility(View.VISIBLE);
                feedbackType = "功能异常";
                break;

        }
    }
}
