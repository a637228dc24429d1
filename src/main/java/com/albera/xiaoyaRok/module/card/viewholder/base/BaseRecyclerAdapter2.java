/*
 * Base RecyclerView adapter. It sends holder creation to the subclass's newHolder and binding to
 * BaseViewHolder.bind, using the item returned by getItem. Both onBindViewHolder overloads end in
 * bindItem, so a partial payload update redraws the whole item.
 */
package com.albera.xiaoyaRok.module.card.viewholder.base;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter2 extends RecyclerView.Adapter {

    protected abstract @Nullable
    Object getItem(int position);

    protected abstract BaseViewHolder newHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds as long as every holder comes from newHolder through createHolder.
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindItemWithPayloads((BaseViewHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Final, so subclasses can change creation only through newHolder.
     */
    public final BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return newHolder(parent, viewType);
    }

    public void bindItem(BaseViewHolder viewHolder, int position) {
        // A null from getItem is passed straight to bind.
        viewHolder.bind(getItem(position));
    }

    /**
     * Payloads are ignored; the item is bound in full.
     */
    public final void bindItemWithPayloads(BaseViewHolder viewHolder, int position, List<Object> payloads) {
        bindItem(viewHolder, position);
    }
}
