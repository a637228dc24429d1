/*
 * Click listener bound to one fixed string; each click hands that string and the clicked view to
 * the ResponseErrorView's onTextClick.
 */
package com.albera.xiaoyaRok.module.card.view;

import android.view.View;

final class ResponseErrorTextClickListener implements View.OnClickListener {

    private ResponseErrorView view;
    private String text;

    ResponseErrorTextClickListener(ResponseErrorView view, String text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        view.onTextClick(text, v);
    }
}
