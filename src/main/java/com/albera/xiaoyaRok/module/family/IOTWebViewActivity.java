/*
 * Shows one web page full-screen under a title bar, taking its title and URL from the "title" and
 * "url" intent extras. onCreate sets up the status bar, parses the intent, then binds views and
 * loads the page into IOTWebVIew, or shows the network-error layout whose refresh button retries.
 * The web view reports back through ActivityCallback: title changes update the title bar on the UI
 * thread, and onClose finishes the activity. setTitleBarButton, run through IOTWebViewTitleTask,
 * can turn the title bar's function text into a button with its own target.
 */
package com.albera.xiaoyaRok.module.family;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.util.StringUtil;
import com.qualerix.mobile.webview.lib.bean.TitleBarButton;
import com.ximalaya.ting.android.xdeviceframework.manager.StatusBarManager;
import com.ximalaya.ting.android.xdeviceframework.util.NetUtil;

/**
 * IOT WebView
 */
public class IOTWebViewActivity extends IOTBaseActivity implements View.OnClickListener , IOTWebVIew.ActivityCallback {
    private String title;
    private String url;
    private TextView titleView;
    private IOTWebVIew webView;
    private ImageView menuButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarManager.canChangeColor(getWindow());
        StatusBarManager.transparencyBar(this);
        super.onCreate(savedInstanceState);
        // parseIntent must run before initView, which reads title and url.
        parseIntent();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {

    }

    private void initView() {
        titleView = (TextView)findViewById(R.id.tv_title);
        titleView.setText(title);
        webView = (IOTWebVIew)findViewById(R.id.wv);
        webView.setDisallowInterceptTouchEventView((ViewGroup) webView.getParent());
        loadWebPage();
        menuButton = (ImageView) findViewById(R.id.iv_menu_btn);
        menuButton.setOnClickListener(this);
        findViewById(R.id.tv_function).setOnClickListener(this);
        findViewById(R.id.btn_refresh).setOnClickListener(this);
    }

    private void loadWebPage() {
        // The network check repeats on every call, so a refresh tap after reconnecting hides the
        // error layout and loads the page.
        if (!NetUtil.isNetworkConnected()) {
            findViewById(R.id.layout_network_error).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_network_error).setVisibility(View.GONE);
            webView.setTitileCallBack(this);
            webView.loadUrl(url);
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // Without extras, title and url stay null.
        if(intent != null && intent.getExtras() != null) {
            title = intent.getExtras().getString("title");
            url = intent.getExtras().getString("url");
        }
    }

    @Override
    public void onClick(View v) {
        // The menu button and the function text both close the page; setTitleBarButton may later
        // replace the function text's listener with its own.
        if(v.getId() == R.id.iv_menu_btn) {
            finish();
        }

        if(v.getId() == R.id.tv_function) {
            finish();
        }

        if(v.getId() == R.id.btn_refresh) {
            loadWebPage();
        }
    }

    /**
     * 设置标题栏按钮
     *
     * @param titleBarButton 标题栏按钮
     */
    final void setTitleBarButton(final TitleBarButton titleBarButton) {
        // A null button or empty text leaves the title bar unchanged.
        if (titleBarButton == null || StringUtil.isEmpty(titleBarButton.getText())) {
            return;
        }

        TextView button = (TextView) findViewById(R.id.tv_function);
        button.setText(titleBarButton.getText());
        findViewById(R.id.tv_function).setVisibility(View.VISIBLE);

        final String targetUrl = titleBarButton.getTargetUrl();
        // With an empty target the button becomes visible but keeps the listener set in initView,
        // so a tap closes the page.
        if (!StringUtil.isEmpty(targetUrl)) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The literal target "close" closes the page; any other target loads in this
                    // web view when loadSelf is set, or else opens a new web view titled with the
                    // button text.
                    if (targetUrl.equals("close")) {
                        finish();
                    } else {
                        if (titleBarButton.getLoadSelf()) {
                            webView.loadUrl(targetUrl);
                        } else {
                            webView.openNewWebView(titleBarButton.getText(), targetUrl);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onTitleChanged(final String title) {
        // Posted with runOnUiThread so the title can be reported from any thread while the
        // TextView is touched only on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleView.setText(title);
            }
        });
    }

    @Override
    public void onClose() {
        finish();
    }
}
