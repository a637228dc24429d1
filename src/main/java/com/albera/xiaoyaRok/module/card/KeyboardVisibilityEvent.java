/*
 * Watches every global layout of the activity's first content view. It compares the visible window
 * frame with the root view height to decide whether the keyboard is open, and only changes reach
 * the listener.
 */
package com.albera.xiaoyaRok.module.card;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes: the keyboard counts as open while the visible part
 * of the window is more than 15% shorter than its root view.
 */
public class KeyboardVisibilityEvent {

    public interface KeyboardVisibilityEventListener {
        void onVisibilityChanged(boolean isOpen);
    }

    /**
     * The listener is called on each change, not for the state at registration.
     */
    public static void setEventListener(Activity activity, final KeyboardVisibilityEventListener listener) {
        // This reads the first child of the content frame, so it must be called after
        // setContentView. The listener stays attached for the life of that view.
        final View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect visible = new Rect();
            private boolean wasOpen;

            @Override
            public void onGlobalLayout() {
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getRootView().getHeight();
                // Example: a root 2000 px tall with 1300 px visible leaves 700 px, which is above
                // the 300 px threshold, so the keyboard counts as open.
                boolean isOpen = height - visible.height() > height * 0.15f;
                if (isOpen != wasOpen) {
                    wasOpen = isOpen;
                    listener.onVisibilityChanged(isOpen);
                }
            }
        });
    }
}
