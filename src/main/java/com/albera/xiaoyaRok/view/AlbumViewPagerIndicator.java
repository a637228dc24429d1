/*
 * Tab strip for an album screen, built by inflating a fixed layout when setTitles is called. The
 * left and right tags report positions 0 and 1 to an ITabClickListener, and a sort label toggles
 * between two states and reports the new one. An underline sized to the track-list tab is drawn
 * over the children and slides as updateIndicatorOffset is fed pager scroll positions. setTitles
 * must run before the view draws or the offset is updated, because gapView and trackListView are
 * assigned only in setupTabLayout.
 */
package com.albera.xiaoyaRok.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.ximalaya.ting.android.xdeviceframework.util.UiUtil;

import java.util.ArrayList;

public class AlbumViewPagerIndicator extends LinearLayout {

    private ArrayList<String> titles;
    private ArrayList<TextView> tabViews = new ArrayList<>();
    /**
     * Left edge of the underline in pixels; written by updateIndicatorOffset and read by
     * dispatchDraw.
     */
    private float offsetX;
    private View gapView;
    private TextView trackListView;
    private TextView sortView;
    private ViewPager viewPager;
    private int indicatorColor;
    /**
     * Replaced by the number of titles in setTitles and used as the divisor for tabWidth.
     */
    private int tabCount = 3;
    private final Paint paint;
    private int tabWidth;
    private ITabClickListener tabClickListener;

    public AlbumViewPagerIndicator(Context context) {
        this(context, null);
    }

    public AlbumViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default underline colour; setIndicatorColor replaces it on the paint and redraws.
        indicatorColor = 0xFF35BAC0;
        paint = new Paint();
        paint.setColor(indicatorColor);
        // Stroke width sets the underline's thickness at 3dp.
        paint.setStrokeWidth(UiUtil.dp2px(context, 3));

        if (tabCount == 0) {
            tabCount = 2;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Splits the width evenly, so tabCount must be non-zero here; 900 pixels across 3 tabs
        // gives 300 each.
        tabWidth = w / tabCount;
    }

    public void setTitles(ArrayList<String> mTitles) {
        this.titles = mTitles;
        tabCount = mTitles.size();
        setupTabLayout();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        paint.setColor(indicatorColor);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children keeps the underline on top of them.
        super.dispatchDraw(canvas);
        canvas.save();
        // Moves the origin to offsetX and 2dp above the bottom edge; save and restore keep the
        // translation from affecting later drawing.
        canvas.translate(offsetX, getHeight() - UiUtil.dp2px(getContext(), 2));
        canvas.drawLine(0, 0, trackListView.getMeasuredWidth(), 0, paint);
        canvas.restore();
    }

    public void updateIndicatorOffset(int position, float positionOffset) {
        // Each page step moves one gap plus one tab width, starting after the first gap; with gap
        // 20, tab 100, position 1 and offset 0.5 this gives 20 + 120 * 1.5 = 200.
        offsetX = gapView.getMeasuredWidth() + (gapView.getMeasuredWidth() + trackListView.getMeasuredWidth()) * (position + positionOffset);
        invalidate();
    }

    private void setupTabLayout() {
        // Repeated setTitles calls replace the earlier layout rather than stacking copies.
        if (getChildCount() > 0) {
            this.removeAllViews();
        }
        View tabLayout = LayoutInflater.from(getContext()).inflate(R.layout.album_detail_tab_layout, this, false);

        // The two tags always report positions 0 and 1, whatever the number of titles.
        tabLayout.findViewById(R.id.v_tag_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tabClickListener != null)
                    tabClickListener.onTabClick(view, 0);

            }
        });

        tabLayout.findViewById(R.id.v_tag_right).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tabClickListener != null)
                    tabClickListener.onTabClick(view, 1);
            }
        });
        addView(tabLayout);

        gapView = tabLayout.findViewById(R.id.v_gap);
        trackListView = (TextView) tabLayout.findViewById(R.id.tv_tab_track_list);
        sortView = (TextView) tabLayout.findViewById(R.id.tv_sort);
        // The tag holds the current sort state and starts as "asc".
        sortView.setTag("asc");
        sortView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text and icon are picked from the old tag before the next line flips it, so the
                // listener receives the new state; from "asc" the icon becomes ic_desc and
                // onSortChanged gets "desc".
                sortView.setText("asc".equals(sortView.getTag()) ? "倒序" : "正序");
                sortView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable("asc".equals(sortView.getTag()) ? R.drawable.ic_desc : R.drawable.ic_asc), null);
                sortView.setTag("asc".equals(sortView.getTag()) ? "desc" : "asc");

                if (tabClickListener != null)
                    tabClickListener.onSortChanged((String) sortView.getTag());

            }
        });
    }


    /**
     * Position 0 shows the sort label and highlights the track-list tab; any other position hides
     * sorting and highlights the introduction tab.
     */
    public void updateTabState(int currentItem) {
        if (currentItem == 0) {
            findViewById(R.id.tv_sort).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_tab_track_list)).setTextColor(getResources().getColor(R.color.my_chat_item_bg));
            ((TextView) findViewById(R.id.tv_introduce)).setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            ((TextView) findViewById(R.id.tv_introduce)).setTextColor(getResources().getColor(R.color.my_chat_item_bg));
            ((TextView) findViewById(R.id.tv_tab_track_list)).setTextColor(getResources().getColor(R.color.color_999999));
            findViewById(R.id.tv_sort).setVisibility(View.GONE);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setOnTabClickListener(ITabClickListener viewPagerIndicator) {
        this.tabClickListener = viewPagerIndicator;
    }

    public interface ITabClickListener {
        void onTabClick(View view, int position);

        void onSortChanged(String sort);
    }
}
