/*
 * Shows one web page inside the app's page stack. initUi builds the title bar through
 * super.initUi, then sets up the WebView. loadData loads the url argument. Back steps through the
 * page history before leaving, and the WebView is destroyed with the view.
 */
package com.albera.xiaoyaRok.fragment;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.fragment.base.WithTitleFragment;

/**
 * In-app web page (banners, featured topics, push type 2), opened with the argument "url"; the
 * title bar shows the page title.
 */
public class WebViewFragment extends WithTitleFragment {

    private WebView webView;

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_webview;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        webView = (WebView) findViewById(R.id.wv);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void loadData() {
        // With no arguments nothing is loaded and the page stays blank.
        if (getArguments() != null) {
            webView.loadUrl(getArguments().getString("url"));
        }
    }

    @Override
    public boolean onBackPressed() {
        // true consumes back while there is history; false leaves the back press to the caller.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        webView.destroy();
        super.onDestroyView();
    }
}
