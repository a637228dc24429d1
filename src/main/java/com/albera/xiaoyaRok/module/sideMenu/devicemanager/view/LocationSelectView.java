package com.albera.xiaoyaRok.module.sideMenu.devicemanager.view;

import android.widget.FrameLayout;

/**
 * The constructor is protected and takes no arguments, so instances come only from subclasses or
 * this package.
 */
public class LocationSelectView extends FrameLayout {
    protected LocationSelectView() {
        super(null);
    }
}
