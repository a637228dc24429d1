/*
 * Help page for network connection problems. It colours fixed character ranges of two help texts
 * in orange. When the cached contact info has a non-blank phone number, it shows the number and a
 * tap opens a dialog that can dial it. Otherwise the number and its label are hidden. The menu
 * button closes the page.
 */
package com.albera.xiaoyaRok.module.wifiset.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment;
import com.albera.xiaoyaRok.util.FbHelper;
import com.albera.xiaoyaRok.util.UIUtil;
import com.ximalaya.ting.android.xdeviceframework.view.dialog.DialogBuilder;

public class ConnectFailHelpFragment extends XYBaseActivityLikeFragment {
    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_connect_fail_help;
    }

    @Override
    public void onClick(View v) {
        // A tap acts only when contact info and its phone number are non-null. The dialog shows
        // the number, cancel does nothing, and OK dials.
        if (v.getId() == R.id.tv20 && FbHelper.INSTANCE.getContactInfo() != null && FbHelper.INSTANCE.getContactInfo().getTel() != null) {
            DialogBuilder dialogBuilder = new DialogBuilder(this.getContext());
            dialogBuilder.setOutsideTouchCancel(false);
            dialogBuilder.setTitleVisibility(false).setMessage(FbHelper.INSTANCE.getContactInfo().getTel()).setCancelBtn("取消", () -> {
            }).setOutsideTouchCancel(true).setOkBtn("拨打", () -> UIUtil.dialPhone(mContext, FbHelper.INSTANCE.getContactInfo().getTel()))
                    .showConfirm();
        }
        if (v.getId() == R.id.iv_menu_btn) {
            this.finishFragment();
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        this.findView(R.id.iv_menu_btn).setOnClickListener(this);
        // The title bar's function icon and text are hidden, leaving only the menu button and the
        // title.
        findViewById(R.id.iv_function).setVisibility(View.GONE);
        findViewById(R.id.tv_function).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText("联网问题");
        TextView tv1 = (TextView) this.findView(R.id.tv1);
        String content1 = tv1.getText().toString();
        SpannableString spannableString1 = new SpannableString(content1);
        // Character range 20 to 24 of the layout text is highlighted; these offsets must match the
        // string resource or the span throws.
        spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#f86442")), 20, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv1.setText(spannableString1);
        TextView tv2 = (TextView) this.findView(R.id.tv2);
        String content2 = tv2.getText().toString();
        SpannableString spannableString2 = new SpannableString(content2);
        // The second highlight covers characters 35 to 40 of tv2's layout text, six characters
        // because the end index is exclusive. It has the same dependence on the string resource as
        // the first highlight.
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#f86442")), 35, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv2.setText(spannableString2);
        TextView tv19 = (TextView) this.findViewById(R.id.tv19);
        TextView tv20 = (TextView) this.findViewById(R.id.tv20);
        tv20.setOnClickListener(this);
        // The number is shown only if it is non-blank after trim. A null or whitespace-only number
        // hides both the label and the number, so the click handler cannot be reached through a
        // visible view.
        if (FbHelper.INSTANCE.getContactInfo() != null && FbHelper.INSTANCE.getContactInfo().getTel() != null && FbHelper.INSTANCE.getContactInfo().getTel().trim().length() > 0) {
            tv20.setText(FbHelper.INSTANCE.getContactInfo().getTel());
        } else {
            tv19.setVisibility(View.GONE);
            tv20.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
    }
}
