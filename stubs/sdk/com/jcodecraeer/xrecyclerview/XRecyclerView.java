// Stand-in for XRecyclerView, which is not served: only what this app uses. The app's HomeRecyclerView extends it and
// reaches into its fields and the wrapping adapter by the one-letter names its build of the library has;
// those names are kept here, each with its meaning.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/** A RecyclerView whose adapter is wrapped with a refresh header row, header views and a load-more footer row. */
public class XRecyclerView extends RecyclerView {
    static final int TYPE_REFRESH_HEADER = 10000, TYPE_FOOTER = 10001;
    /** Loading more is under way. */
    protected boolean a;
    /** There is nothing more to load. */
    protected boolean b;
    /** The wrapping adapter. */
    protected WrapAdapter c;
    /** Last raw Y of the touch, -1 when unset. */
    protected float d = -1;
    protected LoadingListener e;
    /** The refresh header. */
    protected BaseRefreshHeader f;
    /** Pull to refresh is on. */
    protected boolean g = true;
    /** Loading more is on. */
    protected boolean h = true;
    /** View types of the header views, in order. */
    protected static List<Integer> i = new ArrayList<>();
    /** The load-more footer. */
    protected View j;
    /** The state of an app bar above the list. */
    protected AppBarStateChangeListener.State l = AppBarStateChangeListener.State.EXPANDED;
    private final List<View> headerViews = new ArrayList<>();

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only the footer is built here, so f stays null until setRefreshHeader is called. The
        // library's constructor also builds a default refresh header.
        j = new LoadingMoreFooter(getContext());
        j.setVisibility(GONE);
    }

    /** Sets the footer's texts while loading and when there is nothing more. */
    protected void a(String loadingHint, String noMoreHint) {
        if (j instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) j).loadingHint = loadingHint;
            ((LoadingMoreFooter) j).noMoreHint = noMoreHint;
        }
    }

    /** Whether a view type is one this list keeps for its own rows. */
    protected boolean a(int viewType) {
        return viewType == TYPE_REFRESH_HEADER || viewType == TYPE_FOOTER || i.contains(viewType);
    }

    /** The largest of the positions. */
    protected int a(int[] positions) {
        int max = positions[0];
        for (int p : positions) max = Math.max(max, p);
        return max;
    }

    public void setRefreshHeader(BaseRefreshHeader header) {
        f = header;
    }

    public void setRefreshProgressStyle(int style) {
        if (f != null) f.setProgressStyle(style);
    }

    public void setLoadingMoreProgressStyle(int style) {
        if (j instanceof LoadingMoreFooter) ((LoadingMoreFooter) j).setProgressStyle(style);
    }

    /**
     * The listener is kept but never called here, because this stub has no touch or scroll
     * handling. The library calls onRefresh when a pull is released and onLoadMore on scrolling to
     * the end.
     */
    public void setLoadingListener(LoadingListener listener) {
        e = listener;
    }

    public void refreshComplete() {
        f.b();
        b = false;
    }

    public void loadMoreComplete() {
        a = false;
        if (j instanceof LoadingMoreFooter) ((LoadingMoreFooter) j).setState(LoadingMoreFooter.STATE_COMPLETE);
        else j.setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Follows the app bar of an enclosing CoordinatorLayout, so pulling acts only while it is expanded.
        ViewParent p = getParent();
        while (p != null && !(p instanceof CoordinatorLayout)) p = p.getParent();
        if (p == null) return;
        ViewGroup coordinator = (ViewGroup) p;
        for (int k = coordinator.getChildCount() - 1; k >= 0; k--) {
            if (coordinator.getChildAt(k) instanceof AppBarLayout) {
                ((AppBarLayout) coordinator.getChildAt(k)).addOnOffsetChangedListener(new AppBarStateChangeListener() {
                    @Override
                    public void onStateChanged(AppBarLayout appBarLayout, State state) {
                        l = state;
                    }
                });
                return;
            }
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Wraps the app's adapter: the refresh header row, the header views, the app's rows, the footer row. */
    public class WrapAdapter extends RecyclerView.Adapter<ViewHolder> {
        /** The wrapped adapter. */
        protected RecyclerView.Adapter b;

        /**
         * Nothing in this stub builds a WrapAdapter, because setAdapter is not overridden. So c
         * stays null and the app's adapter is set unwrapped, unlike the library, whose setAdapter
         * wraps it. No header view can be added either, so b() is always 0 here.
         */
        public WrapAdapter(RecyclerView.Adapter adapter) {
            b = adapter;
            if (adapter != null) adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + b() + 1, count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + b() + 1, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + b() + 1, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        /** Whether the row is the load-more footer. */
        public boolean a(int position) {
            return h && position == getItemCount() - 1;
        }

        /** Whether the row is the refresh header. */
        public boolean b(int position) {
            return position == 0;
        }

        /** Whether the row is a header view. */
        public boolean c(int position) {
            return position >= 1 && position < b() + 1;
        }

        /** The number of header views. */
        public int b() {
            return headerViews.size();
        }

        @Override
        public int getItemCount() {
            return b() + (b == null ? 0 : b.getItemCount()) + (h ? 2 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (b(position)) return TYPE_REFRESH_HEADER;
            if (c(position)) return i.get(position - 1);
            if (a(position)) return TYPE_FOOTER;
            int type = b.getItemViewType(position - (b() + 1));
            if (XRecyclerView.this.a(type)) throw new IllegalStateException("XRecyclerView require itemViewType in adapter should be less than 10000 ");
            return type;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) return new ViewHolder(f) {};
            if (viewType == TYPE_FOOTER) return new ViewHolder(j) {};
            if (i.contains(viewType)) return new ViewHolder(headerViews.get(i.indexOf(viewType))) {};
            return b.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int adjPosition = position - (b() + 1);
            if (c(position) || b(position) || a(position) || b == null || adjPosition >= b.getItemCount()) return;
            b.onBindViewHolder(holder, adjPosition);
        }
    }
}
