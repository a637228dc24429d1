package com.albera.xiaoyaRok.adapter;

import android.support.v7.widget.RecyclerView;

import com.albera.xiaoyaRok.module.card.presenter.BasePresenter;

/**
 * 约束绑定ViewHolder 的泛型P所表示的Presenter，使之一一对应
 */
public abstract class BaseRecyclerAdapter<P extends BasePresenter> extends RecyclerView.Adapter<BaseViewHolder> {
}
