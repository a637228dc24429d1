/*
 * RelativeLayout that copies the system window insets it receives into an int array, which callers
 * read through getInserts.
 */
package com.albera.xiaoyaRok.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MainRelativeLayout extends RelativeLayout
{
    /**
     * Index 0 holds left, 1 top, 2 right.
     */
    private int[] insets = new int[4];

    public MainRelativeLayout(Context context, AttributeSet attrs)
    {
        super( context, attrs );
    }

    public MainRelativeLayout(Context context)
    {
        super( context );
    }

    /**
     * Returns the live array, not a copy, so callers see later updates.
     */
    public final int[] getInserts()
    {
        return insets;
    }

    @Override
    protected boolean fitSystemWindows(Rect insets)
    {
        // 记录左、上、右边距
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
        {
            // Recorded only from KITKAT_WATCH on; on earlier versions the values stay zero.
            this.insets[0] = insets.left;
            this.insets[1] = insets.top;
            this.insets[2] = insets.right;
            return super.fitSystemWindows(insets);
        }
        else
        {
            return super.fitSystemWindows(insets);
        }
    }
}
