/*
 * Dialog anchored to the bottom of the screen with quit and cancel actions. The window is
 * configured in onCreate, and clicks route through one onClick: quit logs the account out through
 * AccountManager with the owning activity, and cancel dismisses the dialog.
 */
package com.albera.xiaoyaRok.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.manager.AccountManager;
import com.ximalaya.ting.android.xdeviceframework.util.BaseUtil;

public class QuitDialog  extends Dialog implements View.OnClickListener{
    private final static String TAG = QuitDialog.class.getSimpleName();

    /**
     * Kept for the logout call and to convert the window height from dp.
     */
    private Activity activity;

    public QuitDialog(Activity activity) {
        super(activity, R.style.TransparentDialog);

        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow(activity);
    }

    private void initWindow(Context context) {
        // Content is set before the window is styled and before the buttons are looked up by id.
        setContentView(R.layout.dialog_quite);

        Window w = getWindow();
        if(w != null) {
            w.setBackgroundDrawable(null);
            w.setWindowAnimations(R.style.PopupWindowFromButtomAnimation);
            // Tapping outside the dialog dismisses it.
            setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams params = w.getAttributes();
            // Full-width panel pinned to the bottom, 138dp tall, animated in with the popup style.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = BaseUtil.dp2px(context, 138.0F);
            w.setAttributes(params);
        }

        findViewById(R.id.tv_quit).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_quit) {
            AccountManager.logout(activity);
        }

        if(v.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }
}
