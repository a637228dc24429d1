// Stand-in for XRecyclerView, which is not served: only what this app uses.
package com.jcodecraeer.xrecyclerview;

import android.support.design.widget.AppBarLayout;

/** Reports whether an app bar is expanded, collapsed or in between. */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State { EXPANDED, COLLAPSED, IDLE }

    private State state = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        State now = offset == 0 ? State.EXPANDED
                : Math.abs(offset) >= appBarLayout.getTotalScrollRange() ? State.COLLAPSED : State.IDLE;
        if (now != state) onStateChanged(appBarLayout, state = now);
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
