/*
 * When dimWhenDisabled is set, each setEnabled call also changes the image alpha: 0xFF (opaque)
 * when enabled and 0x66 (102 of 255, about 40%) when disabled.
 */
package com.albera.xiaoyaRok.module.card.view;

import android.support.v7.widget.AppCompatImageView;

public class TwoStateImageView extends AppCompatImageView {
    private boolean dimWhenDisabled;

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (dimWhenDisabled) {
            if (enabled) {
                this.setAlpha(0xFF);
            } else {
                this.setAlpha(0x66);
            }
        }
    }

    protected TwoStateImageView() {
        super(null);
    }
}
