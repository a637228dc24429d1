package com.albera.xiaoyaRok.module.sideMenu.devicemanager.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The constructor is protected, so instances come only from subclasses or this package.
 */
public class LocationSelectView extends FrameLayout {
    protected LocationSelectView(Context context) {
        super(context);
    }
}
