/*
 * Web view that hosts the family pages and answers their JavaScript bridge calls. A WebViewClient
 * and a chrome client clear bridgeInjected when a page starts or its progress is low, and inject
 * the bridge script once the page is far enough along, so each page gets it once. Bridge calls go
 * to whoever owns the view: title and close requests go through ActivityCallback. Window changes
 * go to an IOTWebViewActivity when the view sits in one, storage goes to a preferences file, and
 * sign-in answers the given callback. Touch handling works with a parent view to keep a page's own
 * drags away from scrolling parents.
 */
package com.albera.xiaoyaRok.module.family;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.constant.BaseConstant;
import com.albera.xiaoyaRok.manager.SharedPreferenceManager;
import com.albera.xiaoyaRok.module.content.HorizontalScrollViewInScrollView;
import com.albera.xiaoyaRok.util.ActivityUtil;
import com.albera.xiaoyaRok.util.LogUtil;
import com.albera.xiaoyaRok.util.StringUtil;
import com.albera.xiaoyaRok.util.XmlyTokenUtil;
import com.qualerix.mobile.lib.base.VoidCallback;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.xbase.appserver.ThirdAuthHelper;
import com.qualerix.mobile.lib.xbase.appserver.callback.Thirdauth.IThirdAuthCallback;
import com.qualerix.mobile.sdk.webkit.SDKWebview;
import com.qualerix.mobile.webview.lib.bean.TitleBarButton;
import com.qualerix.mobile.webview.lib.bean.TitleBarButtonEnable;
import com.qualerix.mobile.webview.lib.callback.StorageCallback;
import com.qualerix.mobile.webview.lib.delegate.BridgeModuleAppDelegate;
import com.qualerix.mobile.webview.lib.delegate.BridgeModuleViewDelegate;
import com.ximalaya.ting.android.opensdk.model.token.AccessToken;
import com.ximalaya.ting.android.xdeviceframework.util.CustomToast;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public class IOTWebVIew extends SDKWebview implements BridgeModuleAppDelegate, BridgeModuleViewDelegate {

    public static final String TAG = IOTWebVIew.class.getSimpleName();
    /** The preferences file the page's Storage keeps its values in. */
    private static final String STORAGE = "iot_web_storage";
    /**
     * Held weakly so the view does not keep its context alive; every constructor sets it.
     */
    private WeakReference<Context> contextRef = null;
    /**
     * True once the bridge script has run for the current page; cleared on each page start, URL
     * override and progress of 25 or less.
     */
    private boolean bridgeInjected = false;
    private ActivityCallback activityCallback;
    /**
     * Set by the owner; while it is null, onInterceptTouchEvent behaves as a plain web view.
     */
    private ViewGroup disallowInterceptView;
    private HorizontalScrollViewInScrollView.TouchCallback touchCallback;
    private int lastX, lastY;
    /**
     * False between touchDown and touchUp, while a page element holds the drag.
     */
    private boolean touchEnabled = true;

    public IOTWebVIew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView(context);
    }


    public IOTWebVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }


    public IOTWebVIew(Context context) {
        super(context);
        initWebView(context);
    }


    /**
     * Called when a page element starts a drag. It stops the parent chain from intercepting and
     * switches onInterceptTouchEvent to its drag branch, so disallowInterceptView must already be
     * set.
     */
    @Override
    public void touchDown() {
        touchEnabled = false;
        disallowInterceptView.requestDisallowInterceptTouchEvent(true);
        LogUtil.logInfo(TAG, "touchDown");
    }

    @Override
    public void touchMove() {

    }

    @Override
    public void touchUp() {
        // The next ACTION_DOWN then hands interception back to the parents.
        touchEnabled = true;
        LogUtil.logInfo(TAG, "touchUp");
    }


    private void initWebView(Context context) {
        contextRef = new WeakReference<>(context);
        WebSettings settings = getSettings();
        // Together these lay the page out at its viewport width and zoom out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        // Remote debugging of page content is on only in debuggable builds on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, a secure page may not load plain-HTTP resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                LogUtil.logDebug(TAG, "onPageStarted url = " + url);
                if (webView instanceof IOTWebVIew) {
                    // A new page has no bridge yet, so the next injection must run again.
                    bridgeInjected = false;
                }
                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                LogUtil.logDebug(TAG, "The shouldOverrideUrlLoading old...");
                if (webView instanceof IOTWebVIew) {
                    bridgeInjected = false;
                }
                return super.shouldOverrideUrlLoading(webView, request);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                LogUtil.logDebug(TAG, "onPageFinished url = " + url);
                if (webView instanceof IOTWebVIew) {
                    // Injecting at finish covers pages whose progress never landed where
                    // onProgressChanged could inject.
                    injectBridge(IOTWebVIew.this);
                }
                super.onPageFinished(webView, url);
            }
        });
        setWebChromeClient(new IOTWebChromeClient(webBridge) {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                LogUtil.logDebug(TAG, "onProgressChanged progress: " + progress);
                if (view instanceof IOTWebVIew) {
                    IOTWebVIew expWeb = (IOTWebVIew) view;
                    // Example: progress 10 clears the flag, 30 tries to inject, 70 is held back
                    // inside injectBridge, and 100 injects if the flag is still clear.
                    if (progress <= 25) {
                        bridgeInjected = false;
                    }
                    if (progress > 25) {
                        injectBridge(expWeb);
                    }
                }
                super.onProgressChanged(view, progress);
            }
        });

    }

    /**
     * Runs the bridge script at most once per page. It is skipped while progress is above 65 and
     * below 100, and runs at 65 or below or at 100.
     */
    void injectBridge(@NonNull WebView expWeb) {
        if (!bridgeInjected) {
            if (expWeb.getProgress() > 65 && expWeb.getProgress() < 100) {
                LogUtil.logDebug(TAG, "The progress is > 65 and < 100 ,so do not to injector.");
            } else {
                LogUtil.logDebug(TAG, "Start to injector the bridge.");
                ActivityUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is set only after the script has been evaluated on the main
                        // thread.
                        expWeb.evaluateJavascript(webBridge.injectedScript(), null);
                        bridgeInjected = true;
                    }
                });
            }
        }
    }

    /**
     * Without a disallow view this is a plain web view. While touch is enabled, each down event
     * hands interception back to the parents. While a page drag holds it, down and move report
     * onTouchDown, and up or cancel report onTouchUp and release the parents. In every branch the
     * web view's own result is returned, or false if anything throws.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (disallowInterceptView == null) {
                return super.onInterceptTouchEvent(ev);
            }
            if (touchEnabled) {
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        disallowInterceptView.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                lastX = x;
                lastY = y;
            } else {

                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtil.logInfo(TAG, "ACTION_DOWN");
                        // falls through: a down event is also reported like a move
                    case MotionEvent.ACTION_MOVE:
                        // Nothing is reported while touchCallback is null.
                        if (touchCallback != null) {
                            touchCallback.onTouchDown();
                        }
                        LogUtil.logInfo(TAG, "ACTION_move");
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        LogUtil.logInfo(TAG, "ACTION_up");
                        if (touchCallback != null) {
                            touchCallback.onTouchUp();
                        }
                        disallowInterceptView.requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
            }
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            super.onInterceptTouchEvent(ev);
            return false;
        }
    }

    /**
     * The owner set through setTitileCallBack decides what closing means; it must be set before a
     * page can close.
     */
    @Override
    public void close() {
        activityCallback.onClose();
    }

    @Override
    public void open(String title, String url) {
        // the page calls from the JavaBridge thread; the web view takes calls on the main thread only
        ActivityUtil.runOnMainThread(() -> loadUrl(url));
        // The title is passed on even though the load has only been scheduled, so it can show
        // before the page arrives.
        if (!StringUtil.isEmpty(title) && activityCallback != null) {
            activityCallback.onTitleChanged(title);
        }
    }

    /**
     * Each new page gets its own IOTWebViewActivity; NEW_TASK lets a context that is not an
     * activity start it.
     */
    @Override
    public void openNewWebView(String title, String url) {
        if (contextRef != null && contextRef.get() != null) {
            Intent intent = new Intent(contextRef.get(), IOTWebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            (contextRef.get()).startActivity(intent);
        }
    }

    @Override
    public void openExternal(String s) {
        // Hands the link to whichever app handles ACTION_VIEW for that URI.
        if (contextRef != null && contextRef.get() != null) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(s);
            intent.setData(content_url);
            (contextRef.get()).startActivity(intent);
        } else {
            LogUtil.logError(TAG, "contextWeak==null");
        }
    }

    @Override
    public void miHome(@NotNull String s, @NotNull String s1, int i, @NotNull String s2, @NotNull IThirdAuthCallback iThirdAuthCallback) {
        // the app carries no Mi Home, QQ or WeChat sign-in
        iThirdAuthCallback.onUninstall();
    }

    @Override
    public void qq(@NotNull IThirdAuthCallback iThirdAuthCallback) {
        iThirdAuthCallback.onUninstall();
    }

    @Override
    public void wx(@NotNull IThirdAuthCallback iThirdAuthCallback) {
        iThirdAuthCallback.onUninstall();
    }

    /** The user signed in through XMLY: its token is bound to the current speaker. */
    @Override
    public void xmly(@NotNull IThirdAuthCallback iThirdAuthCallback) {
        AccessToken token = XmlyTokenUtil.getCurrentToken();
        XmlyTokenUtil.XmlyTokenBean bean = new XmlyTokenUtil.XmlyTokenBean();
        bean.setAccess_token(token.getAccessToken());
        bean.setExpires_in(token.getExpire());
        bean.setXmly_userid(token.getUid());
        // The bind result goes straight back to the page's callback, success or failure alike.
        ThirdAuthHelper.getInstance().uploadThirdAuthBind("XMLY", JSONHelper.toJson(bean), new VoidCallback() {
            @Override
            public void onSucceed() {
                iThirdAuthCallback.onSucceed();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                iThirdAuthCallback.onFailed(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void errorView(boolean b, String s) {
        // Only an IOTWebViewActivity has the error layout; in the home tab the call does nothing.
        IOTWebViewActivity activity = webViewActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> activity.findViewById(R.id.layout_network_error).setVisibility(b ? VISIBLE : GONE));
        }
    }

    @Override
    public void goBack(String s, String s1) {
        // Only a request to return to homebase/index acts, opening the home URL in a new
        // IOTWebViewActivity; any other target is ignored.
        if (s.equals("homebase") && s1.equals("index")) {
            Intent intent = new Intent(contextRef.get(), IOTWebViewActivity.class);
            intent.putExtra("url", BaseConstant.getHomeUrl());
            contextRef.get().startActivity(intent);
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void scroll(float v, float v1) {

    }

    @Override
    public void setTitle(String title) {
        if (!StringUtil.isEmpty(title) && activityCallback != null) {
            activityCallback.onTitleChanged(title);
        }
    }

    @Override
    public void setTitleBarRightDotState(boolean b) {

    }

    @Override
    public void setTitleBarRightEnable(boolean b) {

    }

    @Override
    public void setTitleBarRightEnables(@NotNull TitleBarButtonEnable[] titleBarButtonEnables) {

    }

    @Override
    public void setTitleBarStyle(String style) {

    }

    @Override
    public void showBridgeLoading() {

    }

    @Override
    public void showToast(String message) {
        // The page's message shows as a native toast.
        CustomToast.showToast(message);
    }


    /**
     * Implemented by the owner, as IOTFragment does, to take the page's title changes and close
     * requests.
     */
    public interface ActivityCallback {
        void onTitleChanged(String title);

        void onClose();
    }

    /**
     * Also the target of close, which does not check it for null.
     */
    public void setTitileCallBack(ActivityCallback callback) {
        activityCallback = callback;
    }

    @Override
    public void storageGet(String s, StorageCallback storageCallback) {
        Log.d("IOTWebView", "storageGet");
        // An empty string is given as the default for a key that was never saved.
        storageCallback.onResult(SharedPreferenceManager.getString(STORAGE, s, ""));
    }

    @Override
    public void storageRemove(String s) {
        Log.d("IOTWebView", "storageRemove");
        // Removal writes null under the key in the same preferences file.
        SharedPreferenceManager.putString(STORAGE, s, null);
    }

    @Override
    public void setTitleBarRights(TitleBarButton[] titleBarButtons) {
        IOTWebViewActivity activity = webViewActivity();
        // Only the first button is shown, and only inside an IOTWebViewActivity; an empty array
        // does nothing.
        if (activity != null && titleBarButtons.length > 0) {
            activity.runOnUiThread(new IOTWebViewTitleTask(activity, titleBarButtons[0]));
        }
    }

    /** The web-view activity this view sits in; null when it sits elsewhere (the home tab). */
    private IOTWebViewActivity webViewActivity() {
        Context context = contextRef.get();
        return context instanceof IOTWebViewActivity ? (IOTWebViewActivity) context : null;
    }

    public void setDisallowInterceptTouchEventView(ViewGroup disallowInterceptTouchEventView) {
        this.disallowInterceptView = disallowInterceptTouchEventView;
        // A new parent also resets the touch state to its idle branch.
        touchEnabled = true;
    }

    @Override
    public void storageSave(String s, String s1) {
        Log.d("IOTWebView", "storageSave");
        SharedPreferenceManager.putString(STORAGE, s, s1);
    }

    @Override
    public void titleBarVisibility(boolean b) {
        IOTWebViewActivity activity = webViewActivity();
        if (activity != null) {
            // The parent of the title text is what gets shown or hidden, not the text alone.
            activity.runOnUiThread(() -> ((View) activity.findViewById(R.id.tv_title).getParent()).setVisibility(b ? VISIBLE : GONE));
        }
    }
}
