/*
 * Gathers stateless static helpers that wrap Android system services and views for screens. The
 * keyboard helpers share one lookup of the input method service, and hideKeyboard reaches
 * hideSoftInput through the activity's decor view. Other helpers convert units, check characters,
 * copy to the clipboard, load HTML into a RichWebView and show a warning dialog.
 */
package com.albera.xiaoyaRok.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.albera.xiaoyaRok.view.RichWebView;
import com.ximalaya.ting.android.xdeviceframework.util.CustomToast;
import com.ximalaya.ting.android.xdeviceframework.view.dialog.DialogBuilder;

/** ui util */
public final class UIUtil {
    /**
     * Throws so that even reflective instantiation fails; the class only holds static methods.
     */
    private UIUtil() {
        throw new AssertionError();
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline, e.g. 480 dpi gives a factor of 3, so 10 dip
     * becomes 30 px.
     */
    public static float dipToPx(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().densityDpi;
        return (scale / DisplayMetrics.DENSITY_DEFAULT) * dip;
    }

    /** open keyboard */
    public static void showSoftInput(Context context, EditText editText) {
        if (null == context || null == editText) {
            return;
        }

        InputMethodManager imm = getInputMethodManager(context);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏软件盘
     *
     * @param v the view
     */
    public static void hideSoftInput(Context context, View v) {
        // Any view in the window works here, since only its window token is used to close the
        // keyboard.
        if (null == context || null == v) {
            return;
        }

        InputMethodManager imm = getInputMethodManager(context);

        // hide soft input
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * hide keyboard from window container
     *
     * @param activity the activity
     */
    public static void hideKeyboard(Activity activity) {
        Window w = activity.getWindow();
        if (w != null) {
            View decorView = w.getDecorView();
            if (decorView != null) {
                hideSoftInput(activity, decorView);
            }
        }
    }

    private static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * NEW_TASK lets a non-activity context start the dialer; unlike SystemUtil.dialPhone, failures
     * here are not caught.
     */
    public static void dialPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 判断是否不属于xml的合法字符范围（\0 不计入）
     */
    public static boolean isInvalidXmlChar(char ch) {
        // The last range can never match a 16-bit char.
        if ((ch == 0x0) || (ch == 0x9) || (ch == 0xA) || (ch == 0xD))
            return false;
        else if ((ch >= 0x20) && (ch <= 0xD7FF))
            return false;
        else if ((ch >= 0xE000) && (ch <= 0xFFFD))
            return false;
        else if ((ch >= 0x10000) && (ch <= 0x10FFFF))
            return false;
        // Reaching here means a control character below 0x20 other than tab, LF, CR or NUL, a
        // surrogate half from 0xD800 to 0xDFFF, or 0xFFFE or 0xFFFF; for example 0x1F returns
        // true.
        return true;
    }

    /**将文字复制到剪贴板*/
    public static void copyToClipboard(String text,Context context) {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds the trimmed text with no label, while the toast below shows the text
        // untrimmed.
        clip.setPrimaryClip(ClipData.newPlainText(null,text.toString().trim()));
        clip.getPrimaryClip().getItemAt(0).getText();
        CustomToast.showToast("已复制内容：" + text);
    }

    /** 获取当前屏幕高度 */
    public static int getScreenHeight(Context context) {
        if (context == null) return 0;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    public static void showRichText(RichWebView richWebView, Context context, String html, RichWebView.RichWebViewAttr attr) {

        if (richWebView == null) return;

        // A missing context or html loads a placeholder message instead, and the scrollbar
        // settings below are skipped in that case.
        if (context == null || html == null) {
            String htmlNoContent = "暂无内容";
            richWebView.loadHtml(htmlNoContent, attr);
            return;
        }

        richWebView.setHorizontalScrollBarEnabled(false);//水平不显示  
        richWebView.setVerticalScrollBarEnabled(false); //垂直不显示

        richWebView.loadHtml(html, attr);
    }

    public static void showPaidProgramDialog(Context context, DialogBuilder.DialogCallback callback) {
        DialogBuilder dialog = new DialogBuilder(context);
        // Taps outside the dialog do not dismiss it; the callback runs when the OK button is
        // pressed.
        dialog.setOutsideTouchCancel(false);
        dialog.setTitleVisibility(false)
                .setMessage("您点播的是付费节目，请前往喜马拉雅app购买！")
                .setOkBtn("好的", () -> callback.onExecute())
                .showWarning();
    }
}
