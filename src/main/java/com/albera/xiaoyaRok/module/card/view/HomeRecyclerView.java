/*
 * Customises XRecyclerView so that more items load when scrolling settles at the top, and refresh
 * may fire when a touch ends near the bottom. While g is true and l equals the EXPANDED app-bar
 * state, move events are damped to a third and passed to f instead of the list. setAdapter wraps
 * every adapter in HomeWrapAdapter, which reserves type 10001 for position 0 (when h is true) and
 * type 10000 for the last position; isNearBottom counts against that wrapper.
 */
package com.albera.xiaoyaRok.module.card.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jcodecraeer.xrecyclerview.AppBarStateChangeListener;
import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class HomeRecyclerView extends XRecyclerView {

    public HomeRecyclerView(Context context) {
        super(context);
        initHeader();
    }

    public HomeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public HomeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeader();
    }

    private void initHeader() {
        a(null,null);
        // Every constructor ends here, so each instance gets a HomeRefreshHeader whichever
        // inflation path created it.
        setRefreshHeader(new HomeRefreshHeader(getContext()));
    }

    @Override
    public void onScrollStateChanged(int state) {
        if(state == RecyclerView.SCROLL_STATE_IDLE && e != null && !a && h) {
            LayoutManager layoutManager = getLayoutManager();
            // Despite its name, this receives the first visible position. Any layout manager that
            // is not grid or staggered must be a LinearLayoutManager, or the cast fails.
            int lastVisibleItemPosition = 0;

            if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(into);
                lastVisibleItemPosition = a(into);
            } else {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            }

            // A load needs attached children, a first position of 0 or NO_POSITION (-1), b false,
            // and f's state below 2.
            if (layoutManager.getChildCount() > 0
                    && lastVisibleItemPosition <= 0 && !b
                    && f.getState() < 2) {
                // Set before calling e.onLoadMore() so later idle events do not trigger a second load.
                a = true;
                // A LoadingMoreFooter is set to state 0; any other footer view is just made
                // visible.
                if (j instanceof LoadingMoreFooter) {
                    ((LoadingMoreFooter) j).setState(0);
                } else {
                    j.setVisibility(View.VISIBLE);
                }

                e.onLoadMore();
            }
        }
    }

    /**
     * Only an exact match counts: for example, with c.b() returning 1 and 10 items, this is true
     * only when position 7 is the last completely visible one.
     */
    private boolean isNearBottom() {
        LayoutManager layoutManager = getLayoutManager();
        int lastVisibleItemPosition = 0;
        if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(into);
            lastVisibleItemPosition = a(into);
        } else {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        }

        if ((lastVisibleItemPosition + c.b() + 2) == c.getItemCount()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // d holds the last raw Y, with -1 meaning unset, so the first event after a reset seeds
        // it.
        if (d == -1) {
            d = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                d = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A downward drag gives a positive delta. For example, a 30px drag passes 10 to
                // f.a and calls scrollBy(0, -10). Returning false skips super, so the list does
                // not also handle the move.
                final float deltaY = ev.getRawY() - d;
                d = ev.getRawY();
                if (f.getParent() != null && g && l== AppBarStateChangeListener.State.EXPANDED) {
                    f.a(deltaY / 3.0F);
                    scrollBy(0,(int)-(deltaY/3.0F));
                    return false;
                }
                break;
            default:
                // Up, cancel and any other action reset d, so the next gesture starts fresh.
                d = -1;
                if (isNearBottom() && g && l== AppBarStateChangeListener.State.EXPANDED) //首先要判断是否滑到最底部
                {
                    // Fires e.onRefresh() only if f.a() reports a release that needs handling.
                    if (f.a() && e != null) {
                        e.onRefresh();
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        return super.onTouchEvent(e);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The wrapper is stored in c before super runs, so isNearBottom measures the same wrapper
        // the list displays.
        c = new HomeWrapAdapter(adapter);
        super.setAdapter(c);
    }

    protected class HomeWrapAdapter extends WrapAdapter{

        public HomeWrapAdapter(Adapter adapter) {
            super(adapter);
        }

        @Override
        public int getItemViewType(int position) {
            // Offset into the wrapped adapter: for example, with b() returning 1, position 5 maps
            // to 3. The checks run in order, and a position none of them matches gets type 0.
            int adjPosition = position - (b() + 1);
            int type = 0;
            if (b(position)) {
                type = 10000;
            } else if (c(position)) {
                type = i.get(position - 1);
            } else if (a(position)) {
                type = 10001;
            } else if (b != null && adjPosition < b.getItemCount()) {
                type = b.getItemViewType(adjPosition);
                // An inner type flagged by the outer a(type) aborts with an exception; per its
                // message, inner types must stay below 10000.
                if (HomeRecyclerView.this.a(type)) {
                    throw new IllegalStateException("XRecyclerView require itemViewType in adapter should be less than 10000 ");
                }
            }
            return type;
        }

        @Override
        public boolean a(int position) {

            // Only position 0 qualifies, and only while h is true.
            return h  && position == 0;
        }

        @Override
        public boolean b(int position) {

            // Marks the final wrapped position, which getItemViewType gives type 10000.
            return position == getItemCount()-1;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            // Positions claimed by c, b or a have no inner item to bind.
            if (c(position) || b(position) || a(position)) {
                return;
            }
            int adjPosition = position - (b() + 1);
            if (b == null || adjPosition >= b.getItemCount()) {
                return;
            }
            // Empty payloads mean a full bind; otherwise the inner adapter receives a partial bind
            // with the payloads.
            if (payloads.isEmpty()) {
                b.onBindViewHolder(holder, adjPosition);
            } else {
                b.onBindViewHolder(holder, adjPosition, payloads);
            }
        }

    }
}
