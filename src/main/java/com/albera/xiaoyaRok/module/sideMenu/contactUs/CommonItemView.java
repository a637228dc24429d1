/*
 * A RelativeLayout row that can hold left, center and right text groups of three lines each, left
 * and right icons, a check box and a switch. The getters read text and checked state, falling back
 * to "" or false when a part is absent. Callbacks are stored in fields: the private helpers attach
 * the nine per-line text listeners directly, while the five package-visible ones are read by the
 * separate adapter classes of this package. getSelector builds a two-entry background from the
 * stored colors, stroke and radii through createStateDrawable, which shares the backgroundDrawable
 * field with its stroke and corner helpers.
 */
package com.albera.xiaoyaRok.module.sideMenu.contactUs;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

public class CommonItemView extends RelativeLayout {
    /**
     * Per-line listeners for the top, center and bottom text of each group; the
     * setDefault...ViewClickListener helpers attach only the non-null ones.
     */
    private OnLeftTopTvClickListener leftTopClickListener;
    private OnLeftTvClickListener leftClickListener;
    private OnLeftBottomTvClickListener leftBottomClickListener;
    private OnCenterTopTvClickListener centerTopClickListener;
    private OnCenterTvClickListener centerClickListener;
    private OnCenterBottomTvClickListener centerBottomClickListener;
    private OnRightTopTvClickListener rightTopClickListener;
    private OnRightTvClickListener rightClickListener;
    private OnRightBottomTvClickListener rightBottomClickListener;

    private ImageView rightIcon;
    private ImageView leftIcon;
    private RelativeLayout.LayoutParams leftIconParams;
    private RelativeLayout.LayoutParams rightIconParams;
    /**
     * Pixel margins re-applied to the icon layout params each time an icon getter is called.
     */
    private int leftIconMarginLeft;
    private int rightIconMarginRight;

    private BaseTextView leftTextGroup;
    private BaseTextView centerTextGroup;
    private BaseTextView rightTextGroup;

    private CheckBox checkBox;
    private Switch switchButton;

    /**
     * enabledColor fills the catch-all entry of getSelector, pressedColor its pressed entry, and
     * defaultColor any other state passed to createStateDrawable.
     */
    private int enabledColor;
    private int pressedColor;
    private int defaultColor;

    /**
     * Reassigned on every createStateDrawable call; applyStroke and applyCornerRadius style
     * whichever drawable it holds at that moment, so they must run after the assignment.
     */
    private GradientDrawable backgroundDrawable;

    /**
     * A non-zero cornerRadius, in dp, overrides the four per-corner radii below.
     */
    private float cornerRadius;

    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    /**
     * strokeWidth is in dp and converted to pixels; dashWidth and dashGap go to setStroke as
     * given, where a dashWidth of 0 draws a solid line.
     */
    private float strokeWidth;
    private int strokeColor;
    private float dashWidth;
    private float dashGap;
    private Context context;

    /**
     * Package-visible so the adapter classes in this package can read them when dispatching clicks
     * and checked changes.
     */
    OnCommonClickListener onCommonClickListener;
    OnSwitchCheckedChangeListener switchCheckedListener;
    OnCheckBoxCheckedChangeListener checkBoxCheckedListener;
    OnLeftImageViewClickListener leftImageClickListener;
    OnRightImageViewClickListener rightImageClickListener;

    // 点击回调
    /* 左 */
    public interface OnLeftTopTvClickListener {
        void onLeftTopTvClick();
    }

    public interface OnLeftTvClickListener {
        void onLeftTvClick();
    }

    public interface OnLeftBottomTvClickListener {
        void onLeftBottomTvClick();
    }

    public interface OnLeftImageViewClickListener {
        void onLeftImageViewClick();
    }

    /* 中 */
    public interface OnCenterTopTvClickListener {
        void onCenterTopTvClick();
    }

    public interface OnCenterTvClickListener {
        void onCenterTvClick();
    }

    public interface OnCenterBottomTvClickListener {
        void onCenterBottomTvClick();
    }

    /* 右 */
    public interface OnRightTopTvClickListener {
        void onRightTopTvClick();
    }

    public interface OnRightTvClickListener {
        void onRightTvClick();
    }

    public interface OnRightBottomTvClickListener {
        void onRightBottomTvClick();
    }

    public interface OnRightImageViewClickListener {
        void onRightImageViewClick();
    }

    /**
     * Receives the whole item view, so one listener can tell rows apart by getId().
     */
    public interface OnCommonClickListener {
        void onItemClick(CommonItemView commonItemView);
    }

    public interface OnSwitchCheckedChangeListener {
        void onSwitchCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    public interface OnCheckBoxCheckedChangeListener {
        void onCheckBoxCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    /**
     * Only stores the context, which dpToPx later uses for the display density.
     */
    protected CommonItemView(Context context) {
        super(context);
        this.context = context;
    }


    // 功能方法
    private void setDefaultLeftViewClickListener(BaseTextView bt) {
        // Attaches a click listener to each of the group's top, center and bottom text views whose
        // stored callback is non-null; a null group does nothing, and a null callback leaves that
        // text view's current listener untouched.
        if (bt != null) {
            if (leftTopClickListener != null) {
                bt.getTopTextView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        leftTopClickListener.onLeftTopTvClick();
                    }
                });
            }

            if (leftClickListener != null) {
                bt.getCenterTextView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        leftClickListener.onLeftTvClick();
                    }
                });
            }

            if (leftBottomClickListener != null) {
                bt.getBottomTextView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        leftBottomClickListener.onLeftBottomTvClick();
                    }
                });
            }
        }
    }

    /**
     * Same wiring as the left group, using the three center callbacks.
     */
    private void setDefaultCenterViewClickListener(BaseTextView bt) {
        if (bt != null) {
            if (centerTopClickListener != null) {
                bt.getTopTextView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        centerTopClickListener.onCenterTopTvClick();
                    }
                });
            }

            if (centerClickListener != null) {
                bt.getCenterTextView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        centerClickListener.onCenterTvClick();
                    }
                });
            }

            if (centerBottomClickListener != null) {
                bt.getBottomTextView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        centerBottomClickListener.onCenterBottomTvClick();
                    }
                });
            }
        }

    }

    /**
     * Same wiring again, using the three right callbacks.
     */
    private void setDefaultRightViewClickListener(BaseTextView bt) {
        if (bt != null) {
            if (rightTopClickListener != null) {
                bt.getTopTextView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightTopClickListener.onRightTopTvClick();
                    }
                });
            }

            if (rightClickListener != null) {
                bt.getCenterTextView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightClickListener.onRightTvClick();
                    }
                });
            }

            if (rightBottomClickListener != null) {
                bt.getBottomTextView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightBottomClickListener.onRightBottomTvClick();
                    }
                });
            }
        }
    }

    // 控件获取
    public String getLeftTopString() {
        // Each text getter returns its line trimmed, e.g. "  abc " becomes "abc", and returns ""
        // when its group is null, so a missing group never yields null.
        if (leftTextGroup != null) {
            return leftTextGroup.getTopTextView().getText().toString().trim();
        }

        return "";

    }

    public String getLeftString() {
        if (leftTextGroup != null) {
            return leftTextGroup.getCenterTextView().getText().toString().trim();
        }

        return "";
    }

    public String getLeftBottomString() {
        if (leftTextGroup != null) {
            return leftTextGroup.getBottomTextView().getText().toString().trim();
        }

        return "";
    }

    public String getCenterTopString() {
        if (centerTextGroup != null) {
            return centerTextGroup.getTopTextView().getText().toString().trim();
        }

        return "";
    }

    public String getCenterString() {
        if (centerTextGroup != null) {
            return centerTextGroup.getCenterTextView().getText().toString().trim();
        }

        return "";
    }

    public String getCenterBottomString() {
        if (centerTextGroup != null) {
            return centerTextGroup.getBottomTextView().getText().toString().trim();
        }

        return "";
    }

    public String getRightTopString() {

        if (rightTextGroup != null) {
            return rightTextGroup.getTopTextView().getText().toString().trim();
        }

        return "";
    }

    public String getRightString() {

        if (rightTextGroup != null) {
            return rightTextGroup.getCenterTextView().getText().toString().trim();
        }

        return "";
    }

    public String getRightBottomString() {

        if (rightTextGroup != null) {
            return rightTextGroup.getBottomTextView().getText().toString().trim();
        }

        return "";
    }

    /**
     * Each call re-applies the stored margin to the icon's layout params, when they are set, before
     * returning the icon, for example a left margin of leftIconMarginLeft pixels.
     */
    public ImageView getLeftIconIV() {
        if (leftIconParams != null) leftIconParams.setMargins(leftIconMarginLeft, 0, 0, 0);
        return leftIcon;
    }

    /**
     * Mirrors getLeftIconIV but sets only the right margin; the left, top and bottom margins of
     * those params are reset to 0 on each call.
     */
    public ImageView getRightIconIV() {
        if (rightIconParams != null) rightIconParams.setMargins(0, 0, rightIconMarginRight, 0);
        return rightIcon;
    }

    public boolean getCbisChecked() {
        // Returns false when there is no check box, which callers cannot tell apart from an
        // unchecked box.
        if (checkBox != null) {
            return checkBox.isChecked();
        }

        return false;
    }

    public boolean getSwitchIsChecked() {
        // Same false fallback when there is no switch.
        if (switchButton != null) {
            return switchButton.isChecked();
        }

        return false;
    }


    // StateListDrawable
    public StateListDrawable getSelector() {
        // StateListDrawable uses the first entry whose states match, so the pressed-and-enabled
        // entry must come before the empty state set, which matches every state and would
        // otherwise always win.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, createStateDrawable(android.R.attr.state_pressed));
        // The catch-all entry covers every state not matched above and is drawn with enabledColor,
        // since createStateDrawable receives state_enabled here.
        drawable.addState(new int[]{}, createStateDrawable(android.R.attr.state_enabled));
        return drawable;
    }

    /**
     * Builds a fresh rectangle filled by state: state_enabled gives enabledColor, state_pressed
     * gives pressedColor, anything else defaultColor; stroke and corners are then applied to that
     * same new drawable.
     */
    public GradientDrawable createStateDrawable(int state) {
        backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);

        switch (state) {
            case android.R.attr.state_enabled: {
                backgroundDrawable.setColor(enabledColor);
                break;
            }
            case android.R.attr.state_pressed: {
                backgroundDrawable.setColor(pressedColor);
                break;
            }
            default: {
                backgroundDrawable.setColor(defaultColor);
            }
        }
        applyStroke();
        applyCornerRadius();

        return backgroundDrawable;
    }


    // functions
    private void applyStroke() {
        // Converts strokeWidth from dp to pixels, e.g. 1 dp at density 2.0 gives (int) 2.5 = 2 px.
        backgroundDrawable.setStroke(dpToPx(context, strokeWidth), strokeColor, dashWidth, dashGap);
    }

    private void applyCornerRadius() {
        // Any non-zero cornerRadius takes the uniform branch and is converted from dp; otherwise
        // the four per-corner values are used.
        if (cornerRadius != 0) {
            backgroundDrawable.setCornerRadius(dpToPx(context, cornerRadius));
        } else {
            // setCornerRadii takes x and y radius pairs in the order top-left, top-right,
            // bottom-right, bottom-left, so each corner value appears twice; these values are
            // passed without dp conversion.
            backgroundDrawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        }
    }

    private int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 1.5 dp at density 3.0 is 4.5 +
        // 0.5 = 5.0, giving 5 px, and at density 2.0 it is 3.0 + 0.5 = 3.5, giving 3 px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
