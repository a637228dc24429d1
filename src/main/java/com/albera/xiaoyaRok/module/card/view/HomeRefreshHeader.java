/*
 * Pull-to-refresh header for a recycler list that shows or hides itself by resizing the single
 * inflated layout it adds as a child. Drag deltas go to a(float), which grows or shrinks that
 * child and switches between the initial and release-to-refresh states around refreshHeight. On
 * release, a() either returns the header to zero height or holds it at refreshHeight and enters
 * the refreshing state. b() marks the refresh as done and, after short delays, collapses the
 * header and resets the state. The visible height lives only in the child's layout params, which
 * getVisibleHeight and setVisibleHeight both read and write.
 */
package com.albera.xiaoyaRok.module.card.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.util.DimenUtils;
import com.jcodecraeer.xrecyclerview.BaseRefreshHeader;
import com.jcodecraeer.xrecyclerview.SimpleViewSwitcher;
import com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView;

public class HomeRefreshHeader extends BaseRefreshHeader {
    /**
     * The numeric order INIT < RELEASE_TO_REFRESH < REFRESHING < DONE matters, because a(float)
     * and a() compare states with <= and <.
     */
    private final static int STATUS_INIT = 0;
    private final static int STATUS_RELEASE_TO_REFRESH = 1;
    private final static int STATUS_REFRESHING = 2;
    private final static int STATUS_DONE = 3;

    private RelativeLayout headerView;
    private SimpleViewSwitcher progressSwitcher;
    private int state = STATUS_INIT;
    /**
     * Pixel threshold, 30dp, that the visible height must exceed to start a refresh; it is also
     * the height the header holds while refreshing.
     */
    public int refreshHeight;

    public HomeRefreshHeader(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        headerView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.listview_home_header, null, false);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        this.setLayoutParams(lp);
        this.setPadding(0, 0, 0, 0);
        // Added with height 0 so the header starts hidden; from then on these layout params are
        // the only store of the visible height.
        addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.TOP);

        progressSwitcher = (SimpleViewSwitcher) headerView.findViewById(R.id.listview_header_progressbar);
        AVLoadingIndicatorView progressView = new AVLoadingIndicatorView(getContext());
        progressView.setIndicatorColor(0xffB5B5B5);
        progressView.setIndicatorId(22);
        progressSwitcher.setView(progressView);

        refreshHeight = DimenUtils.dpToPx(30);
    }

    /**
     * Any style other than -1 becomes the id of a new grey loading indicator, which replaces
     * whatever view the switcher held before.
     */
    @Override
    public void setProgressStyle(int style) {
        // -1 表示使用系统进度条
        if (style == -1) {
            progressSwitcher.setView(new ProgressBar(getContext(), null, android.R.attr.progressBarStyle));
        } else {
            AVLoadingIndicatorView progressView = new AVLoadingIndicatorView(getContext());
            progressView.setIndicatorColor(0xffB5B5B5);
            progressView.setIndicatorId(style);
            progressSwitcher.setView(progressView);
        }
    }

    @Override
    public void setArrowImageView(int resid) {

    }

    /**
     * Returns early when the state is unchanged, so the repeated calls made on every drag step
     * cost nothing; otherwise it shows the progress view and records the new state.
     */
    public void setState(int state) {
        if (state == this.state) return;
        progressSwitcher.setVisibility(View.VISIBLE);
        switch (state) {
            case STATUS_RELEASE_TO_REFRESH:
                if (this.state != STATUS_RELEASE_TO_REFRESH) {
                }
                break;
            case STATUS_REFRESHING:
                break;
            case STATUS_INIT:
            default:
                if (this.state == STATUS_RELEASE_TO_REFRESH) {
                }
                if (this.state == STATUS_REFRESHING) {
                }
                break;
        }

        this.state = state;
    }

    @Override
    public int getState() {
        return state;
    }


    /**
     * Clamping negative heights to 0 is what stops an upward drag from pushing the header past
     * fully hidden.
     */
    public void setVisibleHeight(int height) {
        if (height < 0) height = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
    }

    @Override
    public int getVisibleHeight() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        return lp.height;
    }


    @Override
    public void a(float delta) {
        // Moves only when the header is already showing or the drag is downward (negative delta);
        // a downward drag grows the header and an upward drag shrinks it.
        if (getVisibleHeight() > 0 || delta < 0) {
            // delta is subtracted, so a downward drag (negative) adds height: with refreshHeight
            // at 60 px, a height of 50 and a delta of -15 give 65, which is above the threshold,
            // so the state becomes RELEASE_TO_REFRESH.
            setVisibleHeight(getVisibleHeight() - (int) delta);
            // Only INIT and RELEASE_TO_REFRESH are re-evaluated, so dragging during REFRESHING or
            // DONE changes the height but not the state.
            if (state <= STATUS_RELEASE_TO_REFRESH) { // 未处于刷新状态
                if (getVisibleHeight() > refreshHeight) {
                    setState(STATUS_RELEASE_TO_REFRESH);
                } else {
                    setState(STATUS_INIT);
                }
            }
        }
    }

    /**
     * Called on release, this returns true only when the header was pulled past refreshHeight from
     * a state below REFRESHING. If it is already refreshing it returns false but still settles at
     * refreshHeight; in every other case it animates back to 0.
     */
    @Override
    public boolean a() {
        int height = getVisibleHeight();

        boolean isOnRefresh = false;
        if (getVisibleHeight() > refreshHeight && state < STATUS_REFRESHING) {
            setState(STATUS_REFRESHING);
            isOnRefresh = true;
        }

        if (state == STATUS_REFRESHING && height <= refreshHeight) {
        }

        if (state != STATUS_REFRESHING) {
            animateToHeight(0);
        }

        if (state == STATUS_REFRESHING) {
            animateToHeight(refreshHeight);
        }

        return isOnRefresh;
    }

    @Override
    public void b() {
        // DONE ranks above RELEASE_TO_REFRESH, so drags made during the delay before collapse
        // leave the state alone.
        setState(STATUS_DONE);

        // 延迟收起刷新
        Handler handler = new Handler();
        handler.postDelayed(this::refreshComplete, 200);
    }

    /**
     * The 500 ms reset outlasts the 300 ms collapse animation, so the state returns to INIT only
     * after the header has reached zero height.
     */
    public void refreshComplete() {
        animateToHeight(0);

        Handler handler = new Handler();
        handler.postDelayed(() -> setState(STATUS_INIT), 500);
    }

    /**
     * Animates from the current visible height to the target over 300 ms and writes each
     * intermediate value through setVisibleHeight.
     */
    private void animateToHeight(int targetVisibleHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), targetVisibleHeight);
        animator.setDuration(300).start();
        animator.addUpdateListener(animation -> setVisibleHeight((int) animation.getAnimatedValue()));
        animator.start();
    }
}
