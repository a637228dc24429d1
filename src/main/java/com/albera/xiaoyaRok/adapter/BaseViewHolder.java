package com.albera.xiaoyaRok.adapter;

import android.support.v7.widget.RecyclerView;

import com.albera.xiaoyaRok.module.card.presenter.BasePresenter;

public abstract class BaseViewHolder<T,P extends BasePresenter> extends RecyclerView.ViewHolder {
    /**
     * Passes a null itemView to RecyclerView.ViewHolder.
     */
    protected BaseViewHolder() {
        super(null);
    }

}
