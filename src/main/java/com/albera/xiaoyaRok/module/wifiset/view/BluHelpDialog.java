/*
 * Uses the generic help layout shared with the other help dialogs and fills its title and body
 * with the Bluetooth texts.
 */
package com.albera.xiaoyaRok.module.wifiset.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;

/**
 * Help on the Bluetooth search page: what to try when the speaker is not in the list.
 */
public class BluHelpDialog extends Dialog {

    public BluHelpDialog(Context context) {
        super(context, R.style.TransparentDialog);
        setContentView(R.layout.dialog_wifi_help);
        ((TextView) findViewById(R.id.tv_help_title)).setText(R.string.blu_help_title);
        ((TextView) findViewById(R.id.tv_help_content)).setText(R.string.blu_help_content);
        // The OK button only dismisses; the dialog reports nothing back to the page that showed
        // it.
        findViewById(R.id.tv_help_ok).setOnClickListener(v -> dismiss());
    }
}
