/*
 * Adds a centered text footer to a ListView and drives paging through an integer state. Reaching
 * the last row while idle sets the loading state and calls Callback.onLoadMore, and the owner then
 * reports the outcome with setLoadState. In a failed state a footer tap also retries. The view is
 * its own scroll listener, so a listener the owner sets later replaces the paging trigger.
 */
package com.albera.xiaoyaRok.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.util.DimenUtils;

/**
 * ListView that asks for the next page when scrolled to its end. Load states: 0 idle, 2 idle after
 * the list was cleared, 3 loading, 4 nothing more, 1 and -1 failed (tap the footer to retry).
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface Callback {
        void onLoadMore();

        void onFooterClick(View footer);
    }

    private final TextView footer;
    private Callback callback;
    private int loadState = 0;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, DimenUtils.dpToPx(12), 0, DimenUtils.dpToPx(12));
        // Every footer tap reaches onFooterClick, but only a failed state (1 or -1) also restarts
        // loading. With no callback set, taps do nothing.
        footer.setOnClickListener(v -> {
            if (callback == null) return;
            callback.onFooterClick(v);
            if (loadState == 1 || loadState == -1) {
                startLoading();
            }
        });
        // The footer is not selectable and carries no data. It counts in totalItemCount and in
        // getFooterViewsCount in onScroll.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
        // Starting at 0 keeps the footer hidden until the first load begins.
        setLoadState(0);
    }

    public void setLoadMoreCallback(Callback callback) {
        this.callback = callback;
    }

    public void setLoadState(int state) {
        loadState = state;
        // States 0 and 2, and any unlisted value, map to text 0, which hides the footer. Only 3,
        // 4, 1 and -1 show a text.
        int text = state == 3 ? R.string.load_more_loading : state == 4 ? R.string.load_more_none
                : state == 1 || state == -1 ? R.string.load_more_failed : 0;
        footer.setVisibility(text == 0 ? GONE : VISIBLE);
        if (text != 0) footer.setText(text);
    }

    private void startLoading() {
        setLoadState(3);
        // The state becomes 3 before the callback runs, so the scroll events that follow can't
        // start a second load. The owner must later set 0, 1, -1 or 4 to leave it.
        callback.onLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loading needs at least one row besides headers and footer, so an empty list never pages.
        // Example: 20 rows plus the footer give totalItemCount 21, and first visible 15 with 6
        // visible reaches 21 and triggers a load.
        if (callback != null && (loadState == 0 || loadState == 2) && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoading();
        }
    }
}
