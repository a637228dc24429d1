/*
 * Renders an HTML fragment in a WebView behind a generated CSS head, and reports image taps,
 * text-selection menu choices, page completion and content height changes to listeners the caller
 * registers. loadHtml sets the WebViewClient, settings, touch listener and the "JsInterface"
 * bridge before loading. onTouch detects short taps and runs a script that calls back into
 * JsInterface.click, which moves to the main thread. The selection menu is rebuilt from actionList
 * whenever an action mode starts, and each item runs a script that returns the selection through
 * JsInterface.callback. destroy removes the bridge before the WebView is destroyed.
 */
package com.albera.xiaoyaRok.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albera.xiaoyaRok.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;
import com.ximalaya.ting.android.xdeviceframework.util.CustomToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RichWebView extends WebView implements View.OnTouchListener {
    /**
     * Touch-down position in dp, kept from ACTION_DOWN to ACTION_UP so onTouch can measure how far
     * the finger moved.
     */
    private float touchDownX;
    private float touchDownY;

    public RichWebView(Context context) {
        super(context);
    }

    public void onPause() {
        super.onPause();

        // Closes any open selection menu so it does not stay up while the view is paused.
        dismissActionMode();
    }

    public void destroy() {
        // Release runs before super.destroy because it still calls into the WebView (loadUrl,
        // removeJavascriptInterface, settings) and detaches it from its parent.
        releaseWebView();
        super.destroy();
    }

    public void setURLClickListener(URLClickListener listener) {
        this.urlClickListener = listener;
    }

    public void setActionSelectListener(ActionSelectListener listener) {
        this.actionSelectListener = listener;
    }

    public void setOnImageClickListener(IOnImageClickListener listener) {
        this.imageClickListener = listener;
    }

    public void setOnPageFinishedListener(IOnPageFinishedListener listener) {
        this.pageFinishedListener = listener;
    }

    public void setOverScrollMode(int overscrollMode) {
        try {
            super.setOverScrollMode(overscrollMode);
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
        }
    }

    public void loadHtml(String content, RichWebViewAttr richWebViewAttr) {
        // Nothing is loaded when this is called from a thread without a Looper.
        if(Looper.myLooper()==null){
            return;
        }
        // The client is set before loading so onPageFinished and URL interception apply to this
        // page.
        this.setWebViewClient(webViewClient);
        if (getSettings() != null) {
            // JavaScript is required by the tap and selection scripts and by every JsInterface
            // call.
            getSettings().setJavaScriptEnabled(true);
            getSettings().setSupportZoom(false);
            getSettings().setBuiltInZoomControls(false);
            getSettings().setUseWideViewPort(true);
            getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            getSettings().setLoadWithOverviewMode(true);
            getSettings().setDomStorageEnabled(true);
            getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            getSettings().setAppCacheEnabled(false);
            // Autoplay without a user gesture is only requested above API 17, and any failure from
            // that call is swallowed.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    getSettings().setMediaPlaybackRequiresUserGesture(false);
                } catch (Throwable e) {
                }
            }
        }
        // Tap detection in onTouch only acts while an image listener is set.
        setOnTouchListener(this);
        try {
            // The name must match the one used by the tap, selection and resize scripts and by
            // releaseWebView.
            this.addJavascriptInterface(new JsInterface(), "JsInterface");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // A null attr falls back to the defaults: 16px font, #333 text, 30px line height and 20px
        // side margins.
        RichWebViewAttr richWebViewAttr1 = richWebViewAttr == null ? new RichWebViewAttr() : richWebViewAttr;

        try {
            // content is appended after the generated head, and a failure is only printed.
            this.loadDataWithBaseURL(null, getScriptCode(richWebViewAttr1) + content, "text/html", "utf-8", null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.setFocusable(false);
        // Runs after every load, so the three names are stripped again each time.
        removeDefaultJsInterfaces();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageClickListener != null) {
            // Pixels are divided by density to get dp, because elementFromPoint in onImageTapped
            // takes CSS pixels, which match dp under the device-width, scale-1 viewport from
            // getScriptCode.
            float density = getResources().getDisplayMetrics().density;
            float touchEventX = event.getX();
            float touchEventY = event.getY();
            float x = touchEventX / density;
            float y = touchEventY / density;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownX = x;
                touchDownY = y;
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                float slatedX = Math.abs(x - touchDownX);
                float slatedY = Math.abs(y - touchDownY);
                // A tap counts only if the finger moved less than 10/density dp on both axes; at
                // density 3 that is about 3.3 dp, or 10 physical pixels.
                if (slatedX < (10.0 / density) && slatedY < (10.0 / density)) {
                    onImageTapped(x, y);
                }
            }
        }
        /** *
         * 不需要处理touch事件，所以直接return false
         */
        return false;
    }

    /**
     * Builds the HTML head: body CSS from attr, fixed rules for paragraphs, images and the album
     * header and title blocks, and a non-scalable device-width viewport.
     */
    private String getScriptCode(RichWebViewAttr attr) {
        if (attr == null) {
            return "";
        }
        String scriptCode = "";
        if (attr != null) {
            // Adds a missing leading '#', so "333" becomes "#333"; this writes back into the
            // caller's attr object.
            if (!attr.textColor.startsWith("#")) {
                attr.textColor = "#" + attr.textColor;
            }
            // Every numeric attribute is emitted in px; the defaults give "font-size : 16px;",
            // "line-height : 30px;" and 20px left and right margins.
            scriptCode += "font-size : " + attr.fontSize + "px;" + "color :" + attr.textColor + ";" + "line-height : " + attr.lineHeight + "px;"
                    + "padding-top:" + attr.paddingTop + "px;" + "padding-right:" + attr.paddingRight + "px;" + "padding-bottom:" + attr.paddingBottom + "px;"
                    + "padding-left:" + attr.paddingLeft + "px;" + "margin-top:" + attr.marginTop + "px;" + "margin-right:" + attr.marginRight + "px;"
                    + "margin-bottom:" + attr.marginBottom + "px;" + "margin-left:" + attr.marginLeft + "px;";
        }
        // #rich_album_header takes negative left and right margins equal to the body's, so with
        // the defaults it gets -20px on each side and spans the full width.
        String value = "    <head>\n" +
                "        <style type=\"text/css\">\n" +
                "*{text-align:justify;text-justify:distribute-all-lines;}\n" +
                "            body { " + scriptCode + " word-wrap : break-word }\n" +
                "            p { margin: 0px; }\n" +
                "            img { margin: 10px 0px; max-width: 100%;}\n" +
                "            .xbtn { margin: 5px 15px; }\n" +
                "            body\n" +
                "            {\n" +
                "                -webkit-touch-callout:none ;\n" +
                "            }\n" +
                "#rich_album_header {\n" +
                "\tmargin-left: -" + attr.marginLeft + "px;\n" +
                "\tmargin-right: -" + attr.marginRight + "px;" +
                "\tbackground-color: #f3f4f5;\n" +
                "\theight: 9px;\n" +
                "}\n" +
                ".rich_album_wrapper{\n" +
                "\ttext-align: center;\n" +
                "\tpadding:20px 15px; \n" +
                "}\n" +
                ".rich_album_tit-con{\n" +
                "\tdisplay: inline-block;\n" +
                "\tposition: relative;\n" +
                "\tpadding: 0 30px;\n" +
                "\ttext-align: center;\n" +
                "}\n" +
                ".rich_album_title{\n" +
                "\tfont-size: 16px;\n" +
                "color: #000;" +
                "font-weight:bold;" +
                "\tposition: relative;\n" +
                "\tpadding:5px 20px;\n" +
                "\tbackground-color: #fff; \n" +
                "\ttext-align: center;\n" +
                "}\n" +
                ".rich_album_tit-con:before{\n" +
                "\tposition: absolute;\n" +
                "\ttop:50%;\n" +
                "\tleft: 0;\n" +
                "\tright: 0;\n" +
                "\tcontent:'';\n" +
                "\theight: 1px;\n" +
                "\tmargin:0 auto;\n" +
                "\tbackground-color: #B3B3B3;\n" +
                "}" +
                "#rich_album_bottom {\n" +
                "\theight: 10px;\n" +
                "\tbackground-color: #0000;\n" +
                "}" +
                "        </style>\n" +
                "        <meta charset=\"UTF-8\">\n" +
                "            <title>preview</title>\n" +
                "            <meta name=\"viewport\" content=\"initial-scale=1.0,user-scalable=no,maximum-scale=1,width=device-width\"></head>";
        return value;
    }

    /**
     * 监听网页完成接口
     */
    public interface IOnPageFinishedListener {
        /**
         * Called once loading ends, after the resize script has been queued.
         */
        public void onPageFinished();
    }

    /**
     * 监听图片被点击接口
     */
    public interface IOnImageClickListener {
        /**
         * list holds every img in document order; index is the tapped image's position, or -1 if
         * the tapped element had a src but was not an img.
         */
        void onImageClick(List<ImageUrl> list, int index);
    }

    /**
     * URL地址点击接口
     */
    public interface URLClickListener {
        /**
         * The return value does not change the outcome, because shouldOverrideUrlLoading returns
         * true either way.
         */
        boolean onUrlClick(String url);
    }

    /**
     * ActionMode上的单击选项事件监听器
     */
    public interface ActionSelectListener {
        /**
         * action is the tapped menu title and selectionText is the text read from the page
         * selection.
         */
        void onActionSelected(String action, String selectionText);
    }

    /**
     * Style values for the generated body CSS, all in px except textColor.
     */
    public static class RichWebViewAttr {
        public int fontSize = 16;
        public String textColor = "#333";
        public int lineHeight = 30;
        public int marginRight = 20;
        public int marginLeft = 20;
        public int marginBottom = 0;
        public int marginTop = 0;
        public int paddingRight = 0;
        public int paddingLeft = 0;
        public int paddingBottom = 0;
        public int paddingTop = 0;
    }

    /**
     * WebView calls these methods on a background thread; only click moves its work to the main
     * thread.
     */
    class JsInterface {
        @JavascriptInterface
        public void click(final String imageList, final int curIndex) {
            if (!TextUtils.isEmpty(imageList)) {
                // The JSON parsing and the listener call both run on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (imageClickListener != null) {
                            Type type = new TypeToken<List<ImageUrl>>() {
                            }.getType();
                            // Parses the array built in onImageTapped, whose elements carry
                            // 'data-large' and 'data-origin' keys.
                            List<ImageUrl> urlList = new Gson().fromJson(imageList, type);
                            imageClickListener.onImageClick(urlList, curIndex);
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void callback(final String selection, String action) {
            if (actionSelectListener != null) {
                // The listener runs directly on the bridge thread, unlike click.
                actionSelectListener.onActionSelected(action, selection);
            }
        }

        @JavascriptInterface
        public void resize(float value){
            // Receives the body height sent from onPageFinished and only logs it.
            LogUtil.logInfo("mark123123","value = "+value);
        }
    }

    private IOnImageClickListener imageClickListener;
    private IOnPageFinishedListener pageFinishedListener;
    private ActionSelectListener actionSelectListener;
    private URLClickListener urlClickListener;
    private final String previewScript = "\n" +
            "<script type=\"text/javascript\">\n" +
            "  var x =document.getElementsByTagName(\"img\");\n" +
            "  for (var i = 0; i < x.length; i++) {\n" +
            "  \tif(x[i].getAttribute(\"data-preview\") != null) {\n" +
            "  \t\tx[i].setAttribute(\"src\" ,x[i].getAttribute(\"data-preview\"));\n" +
            "  \t}\n" +
            "  }\n" +
            "</script>\n";
    private ActionMode actionMode;
    /**
     * Titles shown in the selection action mode; setActionList replaces this reference.
     */
    private List<String> actionList = new ArrayList<>();
    private WebViewClient webViewClient = new WebViewClient() {
        public void onPageFinished(WebView view, String url) {
            // Sends the body height back through JsInterface.resize once the page has loaded.
            view.loadUrl("javascript:JsInterface.resize(document.body.getBoundingClientRect().height)");
            if (pageFinishedListener != null) {
                pageFinishedListener.onPageFinished();
            }
        }

        // Returns true for every URL, so the WebView never navigates and the listener is only
        // notified.
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (urlClickListener != null) {
                if (urlClickListener.onUrlClick(url)) {
                    return true;
                }
            }
            return true;
        }
    };

    /**
     * Replaces the mode's menu with the actionList titles and records the mode, or null, in
     * actionMode so it can be finished later.
     */
    private ActionMode setupActionMode(ActionMode mode) {
        if (mode != null) {
            Menu menu = mode.getMenu();
            this.actionMode = mode;
            // Clearing removes the system entries, so only actionList titles appear.
            menu.clear();
            for (int x = 0; x < actionList.size(); x++) {
                menu.add(actionList.get(x));
            }
            for (int x = 0; x < menu.size(); x++) {
                menu.getItem(x).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The title becomes the action string; the selection script is queued
                        // before the mode is finished.
                        requestSelectedText((String) item.getTitle());
                        finishActionMode();
                        return true;
                    }
                });
            }
        }

        this.actionMode = mode;
        return mode;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        ActionMode mode = super.startActionMode(callback);
        return setupActionMode(mode);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        ActionMode mode = null;
        try {
            // On failure mode stays null, so setupActionMode sets actionMode to null.
            mode = super.startActionMode(callback, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return setupActionMode(mode);
    }

    /**
     * 结束ActionMode
     */
    private void finishActionMode() {
        // actionMode is set to null after finishing, so repeated calls do nothing.
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    /**
     * 图片点击
     */
    private void onImageTapped(final float toucheEventX, final float touchEventY) {
        // The script finds the element at the tap point and stops if it has no src. Otherwise it
        // collects every img with its data-large (or src) and data-origin, notes the tapped index,
        // and calls JsInterface.click.
        String javascript = "(function(touchX, touchY) {\n" +
                "    var imgs = [];\n" +
                "    var obj=document.elementFromPoint(touchX, touchY);\n" +
                "    if(obj.src == null) {\n" +
                "        return;\n" +
                "    }\n" +
                "    var x =document.getElementsByTagName('img');\n" +
                "    var index = -1;\n" +
                "    for (var i = 0; i < x.length; i++) {\n" +
                "        if(x[i] == obj) {\n" +
                "            index = i;\n" +
                "        }\n" +
                "\n" +
                "        var imageUrl= {};\n" +
                "        if(x[i].getAttribute('data-large') != null) {\n" +
                "            imageUrl['data-large'] = x[i].getAttribute('data-large');\n" +
                "        } else {\n" +
                "            imageUrl['data-large'] = x[i].getAttribute('src');\n" +
                "        }\n" +
                "\n" +
                "        imageUrl['data-origin'] = x[i].getAttribute('data-origin');\n" +
                "\n" +
                "        imgs.push(imageUrl);\n" +
                "     }\n" +
                "    JsInterface.click(JSON.stringify(imgs), index);\n" +
                "})(" + toucheEventX + "," + touchEventY + ");";
        evaluateScript(javascript);
    }

    private void requestSelectedText(String action) {
        // The script reads the selection through whichever selection API the page exposes, then
        // returns it with the title through JsInterface.callback.
        String javascript = "(function getSelectedText() {" +
                "var txt;" +
                "var title = \"" + action + "\";" +
                "if (window.getSelection) {" +
                "txt = window.getSelection().toString();" +
                "} else if (window.document.getSelection) {" +
                "txt = window.document.getSelection().toString();" +
                "} else if (window.document.selection) {" +
                "txt = window.document.selection.createRange().text;" +
                "}" +
                "JsInterface.callback(txt,title);" +
                "})()";
        evaluateScript(javascript);
    }

    private void evaluateScript(String script) {
        // evaluateJavascript exists from API 19; older versions run the script as a javascript:
        // URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript("javascript:" + script, null);
        } else {
            super.loadUrl("javascript:" + script);
        }
    }

    /**
     * 设置ActionMenu中选项
     *
     * @param list 字符串集合
     */
    public void setActionList(List<String> list) {
        actionList = list;
    }

    /**
     * 关闭ActionMode
     */
    public void dismissActionMode() {
        finishActionMode();
    }

    /**
     * 设置配置信息
     */
    public void initSettings() {
        // The local list shadows the field and becomes the single menu entry. loadHtml later sets
        // built-in zoom back to false, so the zoom settings here only last until it runs.
        List<String> actionList = new ArrayList<>();
        actionList.add("复制");
        setActionList(actionList);
        getSettings().setBuiltInZoomControls(true);//设定支持缩放   
        getSettings().setDisplayZoomControls(false);//隐藏缩放按钮  
        getSettings().setJavaScriptEnabled(true);//设置js可用  
        getSettings().setDomStorageEnabled(true);//设置DOM   
        setActionSelectListener(new ActionSelectListener() {
            @Override
            public void onActionSelected(String action, String content) {
                // Shows a toast, then copies content to the clipboard with action as the clip
                // label.
                CustomToast.showToast("已复制");
                ClipboardManager manager = (ClipboardManager) getContext().getApplicationContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setPrimaryClip(ClipData.newPlainText(action, content));
            }
        });
    }

    /**
     * Blanks the page, closes the menu, removes the bridge, turns JavaScript off and detaches the
     * view from its parent.
     */
    private void releaseWebView() {
        this.loadUrl("about:blank");
        finishActionMode();
        this.removeJavascriptInterface("JsInterface");
        if (getSettings() != null) {
            getSettings().setJavaScriptEnabled(false);
        }
        if (this.getParent() != null && this.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.getParent()).removeView(this);
        }
    }

    /**
     * Content height seen at the last draw, starting at 0.
     */
    private int lastContentHeight = 0;

    public interface IContentChangeListener {
        void onContentChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A height change is noticed during a draw, and the listener is notified through handler
        // message 1, so it runs after this draw rather than inside it.
        if(getContentHeight()!=lastContentHeight){
            handler.sendEmptyMessage(1);
            lastContentHeight = getContentHeight();
            LogUtil.logInfo("mark123123","contentChange height="+getContentHeight());
        }
    }

    private IContentChangeListener contentChangeListener = null;

    /**
     * Bound to the Looper of the thread that builds the view; only message 1 is handled.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    if(contentChangeListener!=null){
                        contentChangeListener.onContentChanged();
                    }
                    break;
                default:
            }
        }
    };

    public void setOnContentChangeListener(IContentChangeListener listener) {
        contentChangeListener = listener;
    }

    /**
     * Removes three bridge names one at a time; any failure is printed and ignored.
     */
    private void removeDefaultJsInterfaces() {
        try {
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
