/*
 * Redraws a NumberPicker's selector wheel with chosen colours and text sizes that depend on screen
 * width. On every onDraw, getMyValue copies the platform picker's private drawing state into this
 * class's fields by reflection. The wheel text and the two selection dividers are then painted
 * from those copies instead of by the superclass. The setters only store colour strings, which
 * show on the next draw; setSelectedTextColor also restyles the child EditText. Each colour string
 * must be accepted by Color.parseColor, which throws on malformed input, and an empty or null
 * value selects a fixed fallback.
 */
package com.albera.xiaoyaRok.module.skill.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.albera.xiaoyaRok.application.XYApplication;
import com.ximalaya.ting.android.xdeviceframework.util.UiUtil;

import java.lang.reflect.Field;

public class MyNumberPicker extends NumberPicker {
    /**
     * Receiver passed to Field.get when reading the superclass's private fields.
     */
    NumberPicker self = this;
    /**
     * Kept so spToPx can read the display's scaledDensity.
     */
    private Context context;
    /**
     * Copies of superclass state, refreshed by getMyValue at the start of each draw. A field whose
     * name is not found keeps its previous value, which starts as zero, false or null.
     */
    private Paint selectorWheelPaint;
    private int selectorElementHeight;
    private int currentScrollOffset;
    private EditText inputText;
    private SparseArray<String> selectorIndexToString;
    private int[] selectorIndices;
    private boolean hasSelectorWheel;
    private boolean hideWheelUntilFocused;
    private int scrollState;
    private int topDividerTop;
    private int bottomDividerBottom;
    private int pickerLeft;
    private int pickerRight;
    private int pickerBottom;
    /**
     * Colour strings set by the public setters. They stay null until set, which makes
     * styleEditText and onDraw use their fallbacks.
     */
    private String dividerColor;
    private String selectedTextColor;
    private String unselectedTextColor;
    private Drawable selectionDivider;

    public MyNumberPicker(Context context) {
        super(context);
        this.context = context;

    }

    public MyNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public MyNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }

    /**
     * Every addView overload styles an EditText child as it is added, so the picker's input field
     * gets the size and colour however it is attached.
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        styleEditText(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        styleEditText(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        styleEditText(child);
    }

    /**
     * Only EditText children are changed: 15sp when the smallest screen width is at most 360dp,
     * otherwise 20sp, in the selected colour or black. These match the middle-item sizes in
     * onDraw, so the field and the painted middle item look the same.
     */
    private void styleEditText(View child) {
        if (child instanceof EditText) {
            if (UiUtil.getSmallestScreenWidthDp(XYApplication.getMyApplicationContext()) <= 360) {
                ((EditText) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);            //设置字号
            } else {
                ((EditText) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);            //设置字号
            }
            ((EditText) child).setTextColor(Color.parseColor(TextUtils.isEmpty(selectedTextColor) ? "#000000" : selectedTextColor));
        }
    }

    /**
     * Looks up twelve private NumberPicker fields by exact name, scanning the declared fields once
     * per name and stopping at the first match. Left, right and bottom come from the public
     * getters and are in parent coordinates. An IllegalAccessException is only printed, and the
     * old value stays in place.
     */
    private void getMyValue() {
        pickerLeft = super.getLeft();
        pickerRight = super.getRight();
        pickerBottom = super.getBottom();

        Field[] declaredFields = NumberPicker.class.getDeclaredFields();
        for (Field field : declaredFields) {
            field.setAccessible(true);
            if (field.getName().equals("mSelectorWheelPaint")) {
                try {
                    selectorWheelPaint = (Paint) field.get(self);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field field : declaredFields) {
            field.setAccessible(true);
            if (field.getName().equals("mSelectorElementHeight")) {
                try {
                    selectorElementHeight = (int) field.get(self);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field field : declaredFields) {
            field.setAccessible(true);
            if (field.getName().equals("mCurrentScrollOffset")) {
                try {
                    currentScrollOffset = (int) field.get(self);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field field : declaredFields) {
            field.setAccessible(true);
            if (field.getName().equals("mInputText")) {
                try {
                    inputText = (EditText) field.get(self);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field field : declaredFields) {
            field.setAccessible(true);
            if (field.getName().equals("mSelectorIndexToStringCache")) {
                try {
                    // Unchecked cast; onDraw uses this map to get the text for each selector
                    // index.
                    selectorIndexToString = (SparseArray<String>) field.get(self);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field field : declaredFields) {
            field.setAccessible(true);
            if (field.getName().equals("mSelectorIndices")) {
                try {
                    selectorIndices = (int[]) field.get(self);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field field : declaredFields) {
            field.setAccessible(true);
            if (field.getName().equals("mHasSelectorWheel")) {
                try {
                    hasSelectorWheel = (boolean) field.get(self);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field field : declaredFields) {
            field.setAccessible(true);
            if (field.getName().equals("mHideWheelUntilFocused")) {
                try {
                    hideWheelUntilFocused = (boolean) field.get(self);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field field : declaredFields) {
            field.setAccessible(true);
            if (field.getName().equals("mScrollState")) {
                try {
                    scrollState = (int) field.get(self);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field field : declaredFields) {
            field.setAccessible(true);
            if (field.getName().equals("mTopSelectionDividerTop")) {
                try {
                    topDividerTop = (int) field.get(self);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field field : declaredFields) {
            field.setAccessible(true);
            if (field.getName().equals("mBottomSelectionDividerBottom")) {
                try {
                    bottomDividerBottom = (int) field.get(self);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field field : declaredFields) {
            field.setAccessible(true);
            if (field.getName().equals("mSelectionDivider")) {
                try {
                    selectionDivider = (Drawable) field.get(self);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reading state at the start of every frame keeps the copies in step with the superclass,
        // which owns and changes these values between draws.
        getMyValue();
        // Each wheel item sets its own colour in the loop below, so this colour only lasts until
        // the first item is painted.
        selectorWheelPaint.setColor(TextUtils.isEmpty(selectedTextColor)?Color.BLUE:Color.parseColor(selectedTextColor));

        // Without a selector wheel the superclass draws as usual, and none of the custom painting
        // runs.
        if (!hasSelectorWheel) {
            super.onDraw(canvas);
            return;
        }

        // Draw the selector wheel.
        final boolean showSelectorWheel = hideWheelUntilFocused ? hasFocus() : true;
        // Horizontal centre in local terms. The integer division happens before widening to float,
        // so a width of 271px gives 135, not 135.5.
        final float x = (pickerRight - pickerLeft) / 2;
        // Baseline of the first item. Each pass moves it down one element height, so an offset of
        // -40 and a height of 80 place successive items at -40, 40 and 120.
        float y = currentScrollOffset;

        // Draw the selector wheel items.
        final int[] selectorIndices = this.selectorIndices;
        for (int i = 0; i < selectorIndices.length; i++) {
            final int selectorIndex = selectorIndices[i];
            // Text comes from the superclass cache; a missing entry gives null, which the length()
            // call below cannot take.
            final String scrollSelectorValue = selectorIndexToString.get(selectorIndex);
            // Items other than index 1 use the unselected colour (black by default) at 14sp or
            // 16sp. Index 1 uses the selected colour at 15sp or 20sp. Both follow the same 360dp
            // smallest-width split as styleEditText.
            if (i != 1) {
                selectorWheelPaint.setColor(TextUtils.isEmpty(unselectedTextColor) ? Color.BLACK : Color.parseColor(unselectedTextColor));
                if (UiUtil.getSmallestScreenWidthDp(XYApplication.getMyApplicationContext()) <= 360) {
                    selectorWheelPaint.setTextSize(spToPx(14));
                } else {
                    selectorWheelPaint.setTextSize(spToPx(16));
                }
            } else {
                selectorWheelPaint.setColor(Color.parseColor(TextUtils.isEmpty(selectedTextColor) ? "#000000" : selectedTextColor));
                if (UiUtil.getSmallestScreenWidthDp(XYApplication.getMyApplicationContext()) <= 360) {
                    selectorWheelPaint.setTextSize(spToPx(15));
                } else {
                    selectorWheelPaint.setTextSize(spToPx(20));
                }
            }

            // index 1 is the middle (selected) item
            if ((showSelectorWheel && i != 1)
                    || (i == 1 && inputText.getVisibility() != VISIBLE)) {

                Rect bounds = new Rect();
                selectorWheelPaint
                        .getTextBounds(scrollSelectorValue, 0, scrollSelectorValue.length(), bounds);

                canvas.drawText(scrollSelectorValue, x, y, selectorWheelPaint);
            }
            // The baseline advances even for skipped items, so each item keeps its own slot.
            y += selectorElementHeight;
        }
        // Dividers are drawn only when the wheel is shown and the superclass has a divider
        // drawable. The field is then replaced by a ColorDrawable in the chosen colour or a fixed
        // default, and the next getMyValue overwrites it again from the superclass.
        if (showSelectorWheel && selectionDivider != null) {
            // draw the selection dividers when the wheel is shown
            selectionDivider = new ColorDrawable(Color.parseColor(TextUtils.isEmpty(dividerColor) ? "#a0c4c4c4" : dividerColor));
            {
                // Top divider: a 2px strip starting at the superclass's top-divider position, from
                // x 0 to pickerRight.
                int topOfTopDivider = topDividerTop;
                int bottomOfTopDivider = topOfTopDivider + 2;
                selectionDivider.setBounds(0, topOfTopDivider, pickerRight, bottomOfTopDivider);
                selectionDivider.draw(canvas);
            }
            {
                // Bottom divider: a 2px strip ending at the bottom-divider position, so a bottom
                // of 200 covers rows 198 to 200.
                int bottomOfBottomDivider = bottomDividerBottom;
                int topOfBottomDivider = bottomOfBottomDivider - 2;
                selectionDivider.setBounds(0, topOfBottomDivider, pickerRight, bottomOfBottomDivider);
                selectionDivider.draw(canvas);
            }
        }

    }

    /**
     * Only stored; it is applied on the next draw.
     */
    public void setDividerColor(String dividerColor) {
        this.dividerColor = dividerColor;
    }

    /**
     * Existing children are restyled because an EditText added before this call got the fallback
     * colour.
     */
    public void setSelectedTextColor(String selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        for (int i = 0; i < getChildCount(); i++) {
            styleEditText(getChildAt(i));
        }
    }

    /**
     * Only stored; it is applied on the next draw.
     */
    public void setUnSelectedTextColor(String unselectedColor) {
        this.unselectedTextColor = unselectedColor;
    }

    /**
     * Rounds to the nearest pixel: 15sp at scaledDensity 1.5 is 22.5, plus 0.5 gives 23.0, which
     * truncates to 23.
     */
    private int spToPx(int sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

}
