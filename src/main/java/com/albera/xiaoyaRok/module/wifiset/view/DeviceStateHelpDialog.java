/*
 * Fills the shared help layout, under the transparent dialog style, with the pairing-mode title
 * and body strings.
 */
package com.albera.xiaoyaRok.module.wifiset.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;

/**
 * Help on the pairing page: how to bring the speaker into pairing mode when its light doesn't show it.
 */
public class DeviceStateHelpDialog extends Dialog {

    public DeviceStateHelpDialog(Context context) {
        super(context, R.style.TransparentDialog);
        // The layout must contain tv_help_title, tv_help_content and tv_help_ok, or the lookups
        // below return null and the constructor throws.
        setContentView(R.layout.dialog_wifi_help);
        ((TextView) findViewById(R.id.tv_help_title)).setText(R.string.device_state_help_title);
        ((TextView) findViewById(R.id.tv_help_content)).setText(R.string.device_state_help_content);
        findViewById(R.id.tv_help_ok).setOnClickListener(v -> dismiss());
    }
}
