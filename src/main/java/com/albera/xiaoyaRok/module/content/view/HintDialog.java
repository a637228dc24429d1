/*
 * Shows a one-button dialog whose message and button text come from the constructor.
 */
package com.albera.xiaoyaRok.module.content.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;

/**
 * A message and one button; the button hands the dialog to its listener (BUTTON_POSITIVE).
 */
public class HintDialog extends Dialog {

    public HintDialog(Context context, CharSequence message, String buttonText, DialogInterface.OnClickListener listener) {
        super(context);
        setContentView(R.layout.dialog_hint);
        ((TextView) findViewById(R.id.hint_text)).setText(message);
        TextView button = findViewById(R.id.ok_btn);
        button.setText(buttonText);
        // The listener receives this dialog and BUTTON_POSITIVE, so it must dismiss the dialog
        // itself; clicking does not close it here. A null listener fails only when the button is
        // clicked.
        button.setOnClickListener(v -> listener.onClick(this, DialogInterface.BUTTON_POSITIVE));
    }
}
