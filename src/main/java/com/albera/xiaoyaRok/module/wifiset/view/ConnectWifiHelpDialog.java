/*
 * Reuses the shared help layout with a transparent style and sets the Wi-Fi title and body from
 * string resources.
 */
package com.albera.xiaoyaRok.module.wifiset.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;

/**
 * Help on the Wi-Fi page: which networks the speaker can join and what to check when joining fails.
 */
public class ConnectWifiHelpDialog extends Dialog {

    public ConnectWifiHelpDialog(Context context) {
        super(context, R.style.TransparentDialog);
        setContentView(R.layout.dialog_wifi_help);
        ((TextView) findViewById(R.id.tv_help_title)).setText(R.string.connect_wifi_help_title);
        ((TextView) findViewById(R.id.tv_help_content)).setText(R.string.connect_wifi_help_content);
        // The OK button just dismisses; the dialog returns no result, so the showing page needs no
        // listener.
        findViewById(R.id.tv_help_ok).setOnClickListener(v -> dismiss());
    }
}
