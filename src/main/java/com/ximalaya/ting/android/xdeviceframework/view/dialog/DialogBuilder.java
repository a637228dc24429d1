/*
 * Builds and shows a themed AlertDialog from one inflated template layout holding a title, a
 * message and up to three buttons. Setters mostly record text, callbacks and cancel flags in
 * fields; the text-size setters and setTextClickable instead change the template views at once.
 * One of showWarning, showConfirm or showMultiButton then shows the dialog through initMain, wires
 * or hides each button with the apply methods and picks separators with refreshBorder. While the
 * dialog is shown, the static ViewUtil.haveDialogShow flag is true, and the dismiss listener
 * resets it.
 */
package com.ximalaya.ting.android.xdeviceframework.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.os.Build;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ximalaya.ting.android.xdeviceframework.BaseApplication;
import com.ximalaya.ting.android.xdeviceframework.R;
import com.ximalaya.ting.android.xdeviceframework.util.ViewUtil;

public class DialogBuilder {
    private AlertDialog dialog;
    private View layout;//模板view
    private Context context;

    private TextView titleTv;
    private TextView msgTv;
    private Button cancelBtn;
    private Button okBtn;
    private Button neutralBtn;

    /**
     * Defaults used when no setter replaces them; the title text is only applied when
     * titleVisibility is true.
     */
    private String title = "温馨提示";
    private CharSequence message = "是否确认？";
    private String okBtnText = "确定";
    private String neutralBtnText = "忽略";
    private String cancelBtnText = "取消";
    private DialogCallback okCallback;
    private DialogCallback cancelCallback;
    private DialogCallback neutralCallback;
    private UrlCallback urlCallback;

    /**
     * These three flags are linked: setCancelable(false) clears the other two, and
     * setOutsideTouchCancel(false) clears outsideTouchExecCallback, so call order matters.
     */
    private boolean cancelable = true;
    private boolean outsideTouchCancel = true;
    /**
     * Only when both this and outsideTouchCancel are true does applyCancel register an
     * OnCancelListener that runs cancelCallback on any cancel, including the back key.
     */
    private boolean outsideTouchExecCallback = true;
    private boolean titleVisibility = true;

    private boolean okBold = false;

    /**
     * Default listener that undoes the haveDialogShow flag set in initMain; setOnDismissListener
     * replaces it with a wrapper that keeps this reset.
     */
    private OnDismissListener onDismissListener = new OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            ViewUtil.haveDialogShow = false;
        }
    };

    private DialogInterface.OnKeyListener onKeyListener;

    private DialogBuilder() {
    }

    @SuppressLint("NewApi")
    public DialogBuilder(Context context) {
        // A null context falls back to the top activity from BaseApplication; initMain later
        // refuses to show unless the context is an Activity that is not finishing.
        if (context == null) {
            context = BaseApplication.getTopActivity();
        }
        this.context = context;
        // The two-argument builder that takes the menuDialog theme needs API 11 or later, so older
        // devices get the default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            dialog = new AlertDialog.Builder(context, R.style.menuDialog).create();
        } else {
            dialog = new AlertDialog.Builder(context).create();
        }

        //根据模板显示
        // 获取模板信息
        layout = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.alert_dialog, null);
        // Cached views that the text-size setters change directly and that destory nulls; the show
        // path looks the views up again from layout instead.
        if (layout != null) {
            msgTv = (TextView) layout.findViewById(R.id.msg_tv);
            titleTv = (TextView) layout.findViewById(R.id.title_tv);
            cancelBtn = (Button) layout.findViewById(R.id.cancel_btn);
            okBtn = (Button) layout.findViewById(R.id.ok_btn);
            neutralBtn = (Button) layout.findViewById(R.id.neutral_btn);
        }
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setTitleVisibility(boolean visibility) {
        this.titleVisibility = visibility;
        return this;
    }

    /**
     * Resource ids are resolved through the dialog's context right away, which works at any point
     * after construction because the dialog is created in the constructor.
     */
    public DialogBuilder setTitle(int title) {
        this.title = dialog.getContext().getString(title);
        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setMessage(int message) {
        this.message = dialog.getContext().getString(message);
        return this;
    }

    public DialogBuilder setOkBtn(String okBtnText) {
        this.okBtnText = okBtnText;
        return this;
    }

    public DialogBuilder setOkBtn(int okBtnText) {
        this.okBtnText = dialog.getContext().getString(okBtnText);
        return this;
    }

    public DialogBuilder setOkBtn(String okBtnText, DialogCallback callback) {
        this.okBtnText = okBtnText;
        this.okCallback = callback;
        return this;
    }

    public DialogBuilder setOkBtn(String okBtnText, DialogCallback callback, boolean isBold) {
        this.okBtnText = okBtnText;
        this.okCallback = callback;
        this.okBold = isBold;
        return this;
    }

    public DialogBuilder setOkBtn(DialogCallback callback) {
        this.okCallback = callback;
        return this;
    }

    public DialogBuilder setOkBtn(int okBtnText, DialogCallback callback) {
        this.okBtnText = dialog.getContext().getString(okBtnText);
        this.okCallback = callback;
        return this;
    }

    public DialogBuilder setNeutralBtn(String neutralBtnText, DialogCallback callback) {
        this.neutralBtnText = neutralBtnText;
        this.neutralCallback = callback;
        return this;
    }

    public DialogBuilder setNeutralBtn(int neutralBtnText, DialogCallback callback) {
        this.neutralBtnText = dialog.getContext().getString(neutralBtnText);
        this.neutralCallback = callback;
        return this;
    }

    public DialogBuilder setCancelBtn(String cancelBtnText, DialogCallback callback) {
        this.cancelBtnText = cancelBtnText;
        this.cancelCallback = callback;
        return this;
    }

    public DialogBuilder setCancelBtn(int cancelBtnText, DialogCallback callback) {
        this.cancelBtnText = dialog.getContext().getString(cancelBtnText);
        this.cancelCallback = callback;
        return this;
    }

    public DialogBuilder setCancelBtn(DialogCallback callback) {
        this.cancelCallback = callback;
        return this;
    }

    public DialogBuilder setCancelBtn(String cancelBtnText) {
        this.cancelBtnText = cancelBtnText;
        return this;
    }

    public DialogBuilder setCancelBtn(int cancelBtnText) {
        this.cancelBtnText = dialog.getContext().getString(cancelBtnText);
        return this;
    }

    /**
     * Unlike the text setters, size setters change the views immediately; a value of 0 or less is
     * ignored, and setTitleTextSize(16) gives 16sp.
     */
    public DialogBuilder setTitleTextSize(float textSize) {
        //单参数时字体单位为sp
        if (textSize > 0 && titleTv != null) {
            titleTv.setTextSize(textSize);
        }
        return this;
    }

    public DialogBuilder setMsgTextSize(float textSize) {
        //单参数时字体单位为sp
        if (textSize > 0 && msgTv != null) {
            msgTv.setTextSize(textSize);
        }
        return this;
    }

    public DialogBuilder setBtnTextSize(float textSize) {
        //单参数时字体单位为sp
        if (textSize > 0) {
            if (cancelBtn != null) {
                cancelBtn.setTextSize(textSize);
            }
            if (okBtn != null) {
                okBtn.setTextSize(textSize);
            }
            if (neutralBtn != null) {
                neutralBtn.setTextSize(textSize);
            }
        }
        return this;
    }


    /**
     * sizeId is a dimension resource; getDimensionPixelSize converts it to pixels, and
     * COMPLEX_UNIT_PX applies that number unscaled. An id of 0 or less is ignored.
     */
    public DialogBuilder setTitleTextSizeId(int sizeId) {
        //2个参数字体大小时字体由id到px
        if (sizeId > 0 && titleTv != null) {
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialog.getContext().getResources().getDimensionPixelSize(sizeId));
        }
        return this;
    }

    public DialogBuilder setMsgTextSizeId(int sizeId) {
        //2个参数字体大小时字体由id到px
        if (sizeId > 0 && msgTv != null) {
            msgTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialog.getContext().getResources().getDimensionPixelSize(sizeId));
        }
        return this;
    }

    public DialogBuilder setBtnTextSizeId(int sizeId) {
        //2个参数字体大小时字体由id到px
        if (sizeId > 0) {
            // Resolved once and shared by all three buttons so they get the same pixel size.
            int px = dialog.getContext().getResources().getDimensionPixelSize(sizeId);
            if (cancelBtn != null) {
                cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
            }
            if (okBtn != null) {
                okBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
            }
            if (neutralBtn != null) {
                neutralBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
            }
        }
        return this;
    }

    public DialogBuilder setMsgMinLines(int minLines) {
        if (msgTv != null) {
            msgTv.setMaxLines(minLines);
        }
        return this;
    }

    /**
     * Turning cancelable off also turns off outside-touch cancel and its callback, but turning it
     * back on does not restore them; they must be set again after this call.
     */
    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (!cancelable) {
            setOutsideTouchCancel(false);
            setOutsideTouchExecCallback(false);
        }
        return this;
    }

    /**
     * Disabling outside-touch cancel also stops applyCancel from registering the cancel listener;
     * re-enabling outsideTouchExecCallback alone is not enough, since applyCancel checks both
     * flags.
     */
    public DialogBuilder setOutsideTouchCancel(boolean outsideTouchCancel) {
        if (!outsideTouchCancel) {
            this.outsideTouchExecCallback = false;
        }
        this.outsideTouchCancel = outsideTouchCancel;
        return this;
    }

    public DialogBuilder setOutsideTouchExecCallback(boolean outsideTouchExecCallback) {
        this.outsideTouchExecCallback = outsideTouchExecCallback;
        return this;
    }

    public DialogBuilder setUrlCallback(UrlCallback urlCallback) {
        this.urlCallback = urlCallback;
        return this;
    }

    public DialogBuilder setOnKeyListener(OnKeyListener onKeyListener) {
        this.onKeyListener = onKeyListener;
        return this;
    }

    //根据模板显示
    public void showWarning() {// 单一按钮
        // initMain runs first so the template is the window content before the buttons are wired.
        // The single OK button gets a rounded-bottom background, and refreshBorder(0) hides both
        // separators.
        initMain();
        applyNeutral(false);
        applyCancel(false);
        applyOk(true);
        layout.findViewById(R.id.ok_btn).setBackgroundResource(R.drawable.round_bottom_btn_bg_selector);
        refreshBorder(0);
    }

    /**
     * Two buttons need one separator, hence refreshBorder(1).
     */
    public void showConfirm() {// 双按钮
        initMain();
        applyOk(true);
        applyCancel(true);
        applyNeutral(false);
        refreshBorder(1);
    }

    /**
     * Three buttons need both separators, hence refreshBorder(2).
     */
    public void showMultiButton() {//三按钮
        initMain();
        applyOk(true);
        applyCancel(true);
        applyNeutral(true);
        refreshBorder(2);
    }

    // 防止内存泄露
    public void destory() {
        // Unhooks click, key and movement listeners, detaches the template from its window parent
        // and nulls every reference. After this, isShowing returns false, and the show methods,
        // which dereference layout and dialog, must not be called.
        if (layout != null) {
            Button okBtn = (Button) layout.findViewById(R.id.ok_btn);
            if (okBtn != null) {
                okBtn.setOnClickListener(null);
            }
            Button cancelBtn = (Button) layout.findViewById(R.id.cancel_btn);
            if (cancelBtn != null) {
                cancelBtn.setOnClickListener(null);
            }
            Button neutralBtn = (Button) layout.findViewById(R.id.neutral_btn);
            if (neutralBtn != null) {
                neutralBtn.setOnClickListener(null);
            }
            this.onKeyListener = null;
            TextView msgTv = (TextView) layout.findViewById(R.id.msg_tv);
            msgTv.setMovementMethod(null);
        }
        if (dialog != null) {
            dialog.setOnKeyListener(null);
            if (layout.getParent() != null) {
                ((ViewGroup) layout.getParent()).removeAllViews();
            }
        }
        this.okCallback = null;
        this.cancelCallback = null;
        this.neutralCallback = null;
        this.urlCallback = null;
        this.dialog = null;
        this.layout = null;

        cancelBtn = null;
        okBtn = null;
        neutralBtn = null;
        msgTv = null;
        titleTv = null;
        ViewUtil.flushStackLocalLeaks(Looper.getMainLooper());
    }

    @SuppressLint("NewApi")
    private void initMain() {
        // Returns without showing when there is no live Activity. The calling show method still
        // goes on to wire the buttons of the unshown dialog.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // show() comes before setContentView so that the template set below replaces the content
        // AlertDialog installs while it is created.
        dialog.show();
        ViewUtil.haveDialogShow = true;
        dialog.setOnDismissListener(this.onDismissListener);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setContentView(layout);
        // Cancel flags are read here at show time, so their setters must be called before a show
        // method.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(outsideTouchCancel);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setDimAmount(0.5f); // 用于设置对话框窗口透明度背景的属性
        }
        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener);
        }
        // When titleVisibility is false, the title is neither set nor made visible, so the
        // template's own state of the title view stands.
        if (titleVisibility) {
            ((TextView) layout.findViewById(R.id.title_tv)).setText(title);
            layout.findViewById(R.id.title_tv).setVisibility(View.VISIBLE);
        }
        // With a URL callback, the message is flattened with toString and parsed as HTML, so spans
        // carried by a styled CharSequence are dropped.
        if (urlCallback != null) {
            setTextWithHtml((TextView) layout.findViewById(R.id.msg_tv), message.toString(), urlCallback);
        } else {
            ((TextView) layout.findViewById(R.id.msg_tv)).setText(message);
        }
        // Plain messages get scrolling, but a LinkMovementMethod already set by setTextWithHtml or
        // setTextClickable is kept so links stay clickable.
        if (!(((TextView) layout.findViewById(R.id.msg_tv)).getMovementMethod() instanceof LinkMovementMethod)) {
            ((TextView) layout.findViewById(R.id.msg_tv)).setMovementMethod(ScrollingMovementMethod.getInstance());
        }
    }

    /**
     * Takes effect only if called before a show method, because initMain installs the listener
     * field. The given listener is called unconditionally after the flag reset, so it must not be
     * null.
     */
    public void setOnDismissListener(final DialogInterface.OnDismissListener dismissListener) {
        this.onDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ViewUtil.haveDialogShow = false;
                dismissListener.onDismiss(dialogInterface);
            }
        };
    }

    /**
     * 0 hides both separators, 1 shows the first only and 2 shows both; any other value leaves
     * them as they are.
     */
    private void refreshBorder(int state) {
        if (state == 0) {
            layout.findViewById(R.id.btn_separator_border_1).setVisibility(View.GONE);
            layout.findViewById(R.id.btn_separator_border_2).setVisibility(View.GONE);
        } else if (state == 1) {
            layout.findViewById(R.id.btn_separator_border_1).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.btn_separator_border_2).setVisibility(View.GONE);
        } else if (state == 2) {
            layout.findViewById(R.id.btn_separator_border_1).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.btn_separator_border_2).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The click dismisses before running the callback, so the dismiss listener has already run
     * when okCallback executes. Bold is applied with the paint's fake bold on every show.
     */
    private void applyOk(boolean visible) {
        if (visible) {
            Button okBtn = (Button) layout.findViewById(R.id.ok_btn);
            okBtn.setText(okBtnText);
            okBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (okCallback != null) {
                        okCallback.onExecute();
                    }
                }
            });
            okBtn.setVisibility(View.VISIBLE);
            okBtn.getPaint().setFakeBoldText(okBold);
        } else {
            layout.findViewById(R.id.ok_btn).setVisibility(View.GONE);
        }
    }

    /**
     * Same click order as applyOk: dismiss first, then neutralCallback.
     */
    private void applyNeutral(boolean visible) {
        if (visible) {
            Button neutralBtn = (Button) layout.findViewById(R.id.neutral_btn);
            neutralBtn.setText(neutralBtnText);
            neutralBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (neutralCallback != null) {
                        neutralCallback.onExecute();
                    }
                }
            });

        } else {
            layout.findViewById(R.id.neutral_btn).setVisibility(View.GONE);
        }
    }

    /**
     * Button clicks call dismiss, not cancel, so the OnCancelListener registered below never runs
     * cancelCallback a second time after a cancel-button click.
     */
    private void applyCancel(boolean visible) {
        if (visible) {
            Button cancelBtn = (Button) layout.findViewById(R.id.cancel_btn);
            cancelBtn.setText(cancelBtnText);
            cancelBtn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (cancelCallback != null) {
                        cancelCallback.onExecute();
                    }
                }
            });
            cancelBtn.setVisibility(View.VISIBLE);
        } else {
            layout.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
        }
        // Registered on every show path, whether or not the cancel button is visible. A back key,
        // an outside touch or cancle() then runs cancelCallback.
        if (outsideTouchCancel && outsideTouchExecCallback)
            dialog.setOnCancelListener(new OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (cancelCallback != null) {
                        cancelCallback.onExecute();
                    }
                }
            });
    }

    /**
     * Parses the HTML, then copies the text into a SpannableStringBuilder, clears every span and
     * re-adds each URL range as MyURLSpan so clicks reach the callback. For the HTML link "<a
     * href='x'>here</a>", the text "here" gets a span over 0..4 that calls goToUrl("x"). Other
     * formatting spans from the HTML are dropped by clearSpans.
     */
    private static void setTextWithHtml(TextView textView, String htmlString, final UrlCallback urlCallback) {
        textView.setText(Html.fromHtml(htmlString));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL(), urlCallback);
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            textView.setText(style);
        }
    }

    /**
     * Clickable span that hands its stored URL to the callback instead of opening it; with a null
     * callback a click does nothing.
     */
    private static class MyURLSpan extends ClickableSpan {

        private String mUrl;
        private UrlCallback mCallback;

        MyURLSpan(String url, UrlCallback callback) {
            mUrl = url;
            mCallback = callback;
        }

        @Override
        public void onClick(View widget) {
            if (mCallback != null) {
                mCallback.goToUrl(mUrl);
            }
        }
    }

    /**
     * Run after the dialog has been dismissed by a button, or on cancel for cancelCallback.
     */
    public static interface DialogCallback {
        public void onExecute();
    }

    /**
     * Receives the href of a link tapped in an HTML message.
     */
    public static interface UrlCallback {
        public void goToUrl(String url);
    }

    /**
     * 只作用于message
     */
    public DialogBuilder setTextClickable(View.OnClickListener listener) {
        // Acts on the template immediately. Because it installs a LinkMovementMethod, initMain
        // keeps it rather than switching the message to scrolling.
        TextView m = ((TextView) layout.findViewById(R.id.msg_tv));
        m.setMovementMethod(LinkMovementMethod.getInstance());
        m.setClickable(true);
        m.setOnClickListener(listener);
        return this;
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * Cancelling, unlike the button clicks, fires the OnCancelListener, so cancelCallback runs if
     * applyCancel registered it.
     */
    public void cancle() {
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
