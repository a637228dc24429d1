/*
 * Click listener that forwards every click, along with the clicked view, to the given
 * ResponseErrorView's onRetryClick.
 */
package com.albera.xiaoyaRok.module.card.view;

import android.view.View;

final class ResponseErrorRetryClickListener implements View.OnClickListener {

    private ResponseErrorView view;

    ResponseErrorRetryClickListener(ResponseErrorView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.onRetryClick(v);
    }
}
