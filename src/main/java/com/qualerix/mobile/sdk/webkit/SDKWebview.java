/*
 * Base WebView for the SDK that enables JavaScript, appends an SDK tag to the user agent and
 * exposes an RKWebBridge to page scripts. All three constructors run the same setup, so the bridge
 * and its four modules exist before any page is loaded. Each module is built with this view as its
 * delegate. The bind method chains two asynchronous steps, a phone login and then an upload of the
 * login result, and reports only the final outcome to the caller. The token, unbind and
 * verification-code methods pass their arguments straight on to helper singletons. The class is
 * abstract, so it is used through a subclass.
 */
package com.qualerix.mobile.sdk.webkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.qualerix.mobile.lib.base.Callback;
import com.qualerix.mobile.lib.base.VoidCallback;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.auth.ThirdOauthToken;
import com.qualerix.mobile.lib.kugou.KuGouAuth;
import com.qualerix.mobile.lib.xbase.appserver.ThirdAuthHelper;
import com.qualerix.mobile.webview.lib.RKWebBridge;
import com.qualerix.mobile.webview.lib.delegate.BridgeModuleAppDelegate;
import com.qualerix.mobile.webview.lib.delegate.BridgeModuleOAuthDelegate;
import com.qualerix.mobile.webview.lib.delegate.BridgeModulePhoneDelegate;
import com.qualerix.mobile.webview.lib.delegate.BridgeModuleViewDelegate;
import com.qualerix.mobile.webview.lib.module.BridgeModuleApp;
import com.qualerix.mobile.webview.lib.module.BridgeModuleOAuth;
import com.qualerix.mobile.webview.lib.module.BridgeModulePhone;
import com.qualerix.mobile.webview.lib.module.BridgeModuleView;

import org.jetbrains.annotations.NotNull;

/**
 * SDK 通用 webview，继承自 WebView
 * 实现了桥接模块的 delegate
 * 增加了获取 webBridge 的方法
 */
public abstract class SDKWebview extends WebView implements BridgeModuleAppDelegate,
                                                            BridgeModuleOAuthDelegate,
                                                            BridgeModulePhoneDelegate,
                                                            BridgeModuleViewDelegate {

    /**
     * Created in init during construction; getWebBridge and subclasses read this same instance.
     */
    protected RKWebBridge webBridge;

    public SDKWebview(Context context) {
        super(context);
        init(context);
    }

    public SDKWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SDKWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * JavaScript must be on for objects added with addJavascriptInterface to be reachable from
     * page script. The modules are registered before the bridge is exposed, so it is complete when
     * the WebView receives it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        // 开启 JavaScript，并在 UA 中追加 SDK 标识
        getSettings().setJavaScriptEnabled(true);
        WebSettings settings = getSettings();
        // Appending keeps the platform's default agent first, with the SDK tag after it; init runs
        // once per view, so the tag is added once.
        settings.setUserAgentString(settings.getUserAgentString() + " Qualerix/SDK/1.9.0");
        webBridge = new RKWebBridge(this);
        webBridge.register(new BridgeModulePhone(this));
        webBridge.register(new BridgeModuleView(this));
        webBridge.register(new BridgeModuleApp(this));
        webBridge.register(new BridgeModuleOAuth(this));
        addJavascriptInterface(webBridge, RKWebBridge.Companion.getBridgeName());
    }

    /**
     * Not null after construction unless a subclass reassigns the field.
     */
    public RKWebBridge getWebBridge() {
        return webBridge;
    }

    @Override
    public void kugouScode(@NotNull String phone, @NotNull VoidCallback callback) {
        // Phone number and callback go on unchanged, so success and failure reach the caller
        // directly.
        KuGouAuth.INSTANCE.requestVerificationCode(phone,callback);
    }

    @Override
    public void kugouBind(@NotNull String phone, @NotNull String authCode, @NotNull final VoidCallback callback) {
        // The caller's callback fires once: onSucceed only after both login and upload succeed. A
        // login failure passes its code and message through, while an upload failure keeps the
        // code but replaces the message.
        KuGouAuth.INSTANCE.loginWithPhone(phone,authCode,new Callback<String>() {
            @Override
            public void onSucceed(String result) {
                onKuGouLoginSucceed(result);
            }

            public void onKuGouLoginSucceed(String result) {
                Logger.i("kuGouBind kuGouLogin succeed: " + result);
                // The string returned by the login is uploaded as the bind data for this provider
                // type.
                ThirdAuthHelper.getInstance().uploadThirdAuthBind("KUGOU", result, new VoidCallback() {
                    @Override
                    public void onSucceed() {
                        Logger.i("kuGouBind uploadThirdAuthBind succeed");
                        callback.onSucceed();
                    }

                    @Override
                    public void onFailed(@NonNull String errorCode, @NonNull String errorMsg) {
                        onUploadFailed(errorCode, errorMsg);
                    }

                    public void onUploadFailed(@NonNull String errorCode, @NonNull String errorMsg) {
                        Logger.i("kuGouBind uploadThirdAuthBind failed: " + errorCode + " " + errorMsg);
                        // The server's message is only logged, so every upload failure reaches the
                        // caller with the same fixed message.
                        callback.onFailed(errorCode, "upload kugou tokenInfo fail");
                    }
                });
            }

            @Override
            public void onFailed(@NonNull String errorCode, @NonNull String errorMsg) {
                onKuGouLoginFailed(errorCode, errorMsg);
            }

            public void onKuGouLoginFailed(@NonNull String errorCode, @NonNull String errorMsg) {
                Logger.i("kuGouBind kuGouLogin failed: " + errorCode + " " + errorMsg);
                callback.onFailed(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void commonUnbind(@NotNull String type,  @NotNull VoidCallback callback) {
        // The type and callback pass through unchanged, so the result comes entirely from
        // ThirdAuthHelper.
        ThirdAuthHelper.getInstance().unbindThirdAuth(type,callback);
    }


    @Override
    public void commonToken(@NotNull String type,  @NotNull final Callback<String> callback) {
        // Only the token string of the returned ThirdOauthToken reaches the caller; failures pass
        // code and message through unchanged.
        ThirdAuthHelper.getInstance().getThirdOauthToken(type, new Callback<ThirdOauthToken>() {
            @Override
            public void onSucceed(ThirdOauthToken thirdOauthToken) {
                onTokenSucceed(thirdOauthToken);
            }

            @Override
            public void onFailed(String rkErrorCode, String errorMsg) {
                onKuGouUploadFailed(rkErrorCode, errorMsg);
            }

            public void onTokenSucceed(ThirdOauthToken thirdOauthToken) {
                callback.onSucceed(thirdOauthToken.getToken());
            }

            public void onKuGouUploadFailed(String rkErrorCode, String errorMsg) {
                callback.onFailed(rkErrorCode, errorMsg);
            }
        });
    }
}
