/*
 * Creates the app's one-button hint dialog by handing the context, message, button label and click
 * listener straight to the HintDialog constructor.
 */
package com.albera.xiaoyaRok.util;

import android.content.Context;
import android.content.DialogInterface;

import com.albera.xiaoyaRok.module.content.view.HintDialog;

/**
 * Builds the app's small dialogs.
 */
public class DialogUtil {

    /**
     * A message with one button; the listener gets the dialog when the button is tapped.
     */
    public static HintDialog createHintDialog(Context context, CharSequence message, String buttonText, DialogInterface.OnClickListener listener) {
        return new HintDialog(context, message, buttonText, listener);
    }
}
