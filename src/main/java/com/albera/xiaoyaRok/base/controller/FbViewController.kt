/*
 * Subclasses supply the page view through getView(); onShow() does nothing unless overridden.
 */
package com.albera.xiaoyaRok.base.controller

import android.view.View

/**
 * A page of a pager that is not a fragment: it owns its view and is told when it is shown
 * (the rank pages reload there).
 */
abstract class FbViewController {
    abstract fun getView(): View

    open fun onShow() {}
}
