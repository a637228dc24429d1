/*
 * A page-change listener type for a pager's page indicator.
 */
package com.albera.xiaoyaRok.module.content.view.focusimage;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
