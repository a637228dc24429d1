/*
 * ViewPager whose swipe paging can be switched off. While noScroll is true, the default, touches
 * are neither intercepted nor handled, so the pager never pages by finger; setCurrentItem still
 * changes pages from code.
 */
package com.albera.xiaoyaRok.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager
{
    private boolean noScroll = true;

    public NoScrollViewPager(Context context)
    {
        super( context );
    }

    public NoScrollViewPager(Context context, AttributeSet attrs)
    {
        super( context, attrs );
    }

    public void setNoScroll(boolean noScroll)
    {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y)
    {
        super.scrollTo( x, y );
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Returning false declines the gesture, so swipes do not move the pager.
        if (noScroll)
            return false;
        else
            return super.onTouchEvent( ev );
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Not intercepting lets child views keep receiving the touch stream.
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent( ev );
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll)
    {
        super.setCurrentItem( item, smoothScroll );
    }

    @Override
    public void setCurrentItem(int item)
    {
        super.setCurrentItem( item );
    }
}
