// Stand-in for XRecyclerView, which is not served: only what this app uses. The app's headers extend it and
// override its members by the one-letter names its build of the library has.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.widget.LinearLayout;

/** The refresh header row of an XRecyclerView; it grows as the list is pulled. */
public abstract class BaseRefreshHeader extends LinearLayout {
    public BaseRefreshHeader(Context context) {
        super(context);
    }

    /** The list was pulled by delta pixels. */
    public abstract void a(float delta);

    /** The pull was released; true when that starts a refresh. */
    public abstract boolean a();

    /** The refresh is over. */
    public abstract void b();

    /** -1 for the system spinner, else an indicator id of AVLoadingIndicatorView. */
    public abstract void setProgressStyle(int style);

    public abstract void setArrowImageView(int resId);

    public abstract int getVisibleHeight();

    public abstract int getState();
}
