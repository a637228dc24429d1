/*
 * Base RecyclerView holder, typed by a model T and a BasePresenter P, that only hands its item
 * view to RecyclerView.ViewHolder.
 */
package com.albera.xiaoyaRok.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.albera.xiaoyaRok.module.card.presenter.BasePresenter;

public abstract class BaseViewHolder<T,P extends BasePresenter> extends RecyclerView.ViewHolder {
    protected BaseViewHolder(View itemView) {
        super(itemView);
    }

}
