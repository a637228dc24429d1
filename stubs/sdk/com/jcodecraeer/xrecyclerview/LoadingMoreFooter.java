// Stand-in for XRecyclerView, which is not served: only what this app uses.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView;

/** The load-more footer row: a spinner and a text. */
public class LoadingMoreFooter extends LinearLayout {
    public static final int STATE_LOADING = 0, STATE_COMPLETE = 1, STATE_NOMORE = 2;
    String loadingHint = "正在加载...", noMoreHint = "没有了";
    private final SimpleViewSwitcher progress;
    private final TextView text;

    public LoadingMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        progress = new SimpleViewSwitcher(context);
        progress.setView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        addView(progress);
        text = new TextView(context);
        text.setText(loadingHint);
        addView(text);
    }

    public void setProgressStyle(int style) {
        if (style == -1) {
            progress.setView(new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall));
        } else {
            AVLoadingIndicatorView view = new AVLoadingIndicatorView(getContext());
            view.setIndicatorColor(0xffB5B5B5);
            view.setIndicatorId(style);
            progress.setView(view);
        }
    }

    public void setState(int state) {
        progress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        text.setText(state == STATE_NOMORE ? noMoreHint : loadingHint);
        setVisibility(state == STATE_COMPLETE ? View.GONE : View.VISIBLE);
    }
}
