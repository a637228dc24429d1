/*
 * A horizontal scroll row that shows a delete button when swiped and snaps fully open or closed
 * when the finger lifts. onMeasure finds the TextView with id tv_delete once, onLayout takes its
 * width as the open distance, and onScrollChanged shifts the button with the scroll. A listener
 * must be set before touches arrive, since down and move events and snapping open all call it.
 */
package com.albera.xiaoyaRok.module.skill.clock;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;

public class SlidingButtonView extends HorizontalScrollView {
    //控件的宽度
    private int mScrollWidth;
    //菜单是否被打开
    private Boolean menuOpen = false;
    //删除菜单控件
    private TextView deleteButton;
    /**
     * Set after the first lookup so the child is searched for only once.
     */
    private Boolean deleteViewFound = false;
    private IonSlidingButtonListener slidingListener;


    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // onMeasure runs before onLayout, so the button is already found when onLayout reads its
        // width.
        if (!deleteViewFound) {
            // 在这个方法中获得删除新按钮
            this.deleteButton = (TextView) this.findViewById(R.id.tv_delete);
            deleteViewFound = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // On a layout change the row snaps closed and the open distance is read again from the
        // button width.
        if (changed) {
            //隐藏菜单
            this.scrollTo(0, 0);
            //获取按钮的宽度
            this.mScrollWidth = deleteButton.getWidth();
            Log.i("asd", "mScrollWidth:" + mScrollWidth);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean condition;
        // Down and move fall through into the default case, so they notify the listener and then
        // let the superclass scroll. Up and cancel skip the superclass and snap instead.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                slidingListener.onSlidingStart(this);
            }
            default:
                condition = super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                //处理滑动逻辑
                this.settleScroll();
                condition = true;
            }

        }
        return condition;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The button's translation is scrollX minus the button width: with a 200px button it is
        // -200 when closed and 0 when fully open.
        super.onScrollChanged(l, t, oldl, oldt);
        //让删除按钮跟随滚动位置移动
        deleteButton.setTranslationX(l - mScrollWidth);
    }

    /**
     * 设置滑动
     */
    public void settleScroll() {
        //展开菜单(设置为滑动的进度)
        if (this.getScrollX() >= (mScrollWidth / 2)) {
            // Opens once the row has scrolled at least half the button width; with 200px, 100
            // opens and 99 closes. Only opening notifies the listener.
            this.smoothScrollTo(mScrollWidth, 0);
            menuOpen = true;
            slidingListener.onMenuOpened(this);
        }
        // 隐藏菜单(设置为全部在画面外面)
        else {
            this.smoothScrollTo(0, 0);
            menuOpen = false;
        }
    }

    /**
     * 删除菜单打开信息接口
     */
    public interface IonSlidingButtonListener {
        void onMenuOpened(View mView);

        void onSlidingStart(SlidingButtonView mView);
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Does nothing when the menu is not open.
        if (menuOpen) {
            this.smoothScrollTo(0, 0);
            menuOpen = false;
        }
    }

    public void setSlidingButtonListener(IonSlidingButtonListener slidingListener) {
        this.slidingListener = slidingListener;
    }

}
