/*
 * Base for the card holders. It keeps the root view and calls init from the constructor, and its
 * bind hooks do nothing by default. setOnErrorViewClickListener wires the tv_error_fix view, when
 * the layout has one, to report the question text and the screen y just below that view.
 */
package com.albera.xiaoyaRok.module.card.viewholder.base;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private View rootView;

    private OnErrorViewClick errorClickListener;

    protected BaseViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        // init runs inside this constructor, before subclass fields are assigned, so overrides
        // must not depend on those fields.
        init();
    }

    /**
     * View创建后，进行初始化
     */
    public abstract void init();

    /**
     * 赋值
     *
     * @param obj 对象
     */
    public void bind(@Nullable T obj) {
    }


    public void bindWithPosition(@Nullable T obj, int position) {
    }

    public void setOnErrorViewClickListener(OnErrorViewClick listener) {
        this.errorClickListener = listener;
        // In a layout without this id no click handler is attached, and the stored listener is
        // never called.
        View errorView = rootView.findViewById(R.id.tv_error_fix);
        if (errorView != null) {
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int[] location = new int[2];
                    int y = 0;
                    view.getLocationOnScreen(location);
                    y = location[1];
                    // top is the screen y of the view's bottom edge: a view at y 800 with height
                    // 60 gives 860.
                    final int top = y + view.getMeasuredHeight();
                    // Layouts without a question view report an empty string instead.
                    if (rootView.findViewById(R.id.tv_question) != null) {
                        BaseViewHolder.this.errorClickListener.onErrorClick(((TextView) rootView.findViewById(R.id.tv_question)).getText().toString(), top);
                    } else {
                        BaseViewHolder.this.errorClickListener.onErrorClick("", top);
                    }
                }
            });
        }

    }

    public interface OnErrorViewClick {
        void onErrorClick(String text, int y);
    }
}
