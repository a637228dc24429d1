/*
 * Hides the soft keyboard for the window that holds the given view, and does nothing if the view,
 * the context or the input method service is missing.
 */
package com.albera.xiaoyaRok.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class KeyboardUtil {

    public static void hideKeyboard(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view's window token picks which window's keyboard is closed.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
