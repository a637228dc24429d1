/*
 * Extends the library's BaseRefreshHeader with overrides that ignore their arguments and report
 * fixed values: a visible height of 0, a state of 0, and false from a(). setVisibleHeight and
 * setState are empty as well.
 */
package com.albera.xiaoyaRok.module.card.view;

import com.jcodecraeer.xrecyclerview.BaseRefreshHeader;

public class CardRefreshHeader extends BaseRefreshHeader {

    protected CardRefreshHeader() {
        super(null);
    }

    @Override
    public void a(float delta) {
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void b() {
    }

    @Override
    public void setProgressStyle(int style) {
    }

    @Override
    public void setArrowImageView(int resId) {
    }

    public void setVisibleHeight(int height) {
    }

    @Override
    public int getVisibleHeight() {
        return 0;
    }

    @Override
    public int getState() {
        return 0;
    }

    public void setState(int state) {
    }
}
