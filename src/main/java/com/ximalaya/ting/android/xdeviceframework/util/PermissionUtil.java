/*
 * Checks runtime permissions and runs requests for one activity. It remembers the listener and the
 * permission list so that the later result can be routed back to them. Every request uses one
 * fixed code. A second requestPermissions before the first result arrives replaces the remembered
 * listener and permissions.
 */
package com.ximalaya.ting.android.xdeviceframework.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.ximalaya.ting.android.xdeviceframework.view.dialog.DialogBuilder;

/**
 * Runtime permission requests of one activity. The activity's onRequestPermissionsResult must
 * hand the result to handleRequestPermissionsResult; the listener then gets the requested
 * permissions, or manuSetPermission when the user turned further requests off.
 */
public class PermissionUtil {
    /**
     * Results carrying any other request code are ignored by handleRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 0x7e01;
    private final Activity mActivity;
    private PermissionListener mListener;
    /**
     * The list from the last request; listeners always receive this whole list, not only the
     * permissions that were refused.
     */
    private String[] mPermissions;

    public interface PermissionListener {
        void doAfterGrand(String... permission);

        void doAfterDenied(String... permission);

        void manuSetPermission();
    }

    public PermissionUtil(Activity activity) {
        mActivity = activity;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String p : permissions) {
            // Every permission must be granted: one missing one makes the result false, and an
            // empty list counts as granted.
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Asks for the permissions, first explaining why with the rationale when the system says so. */
    public void requestPermissions(String rationale, PermissionListener listener, final String... permissions) {
        mListener = listener;
        mPermissions = permissions;
        if (hasPermissions(mActivity, permissions)) {
            // When everything is already granted, the listener is called at once and no system
            // request is made.
            listener.doAfterGrand(permissions);
            return;
        }
        for (String p : permissions) {
            // If any permission needs a rationale, the dialog comes first, and the request for all
            // the permissions only starts when OK is pressed.
            if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, p)) {
                new DialogBuilder(mActivity).setMessage(rationale).setOkBtn(new DialogBuilder.DialogCallback() {
                    public void onExecute() {
                        ActivityCompat.requestPermissions(mActivity, permissions, REQUEST_CODE);
                    }
                }).showConfirm();
                return;
            }
        }
        // No rationale is needed, either because this is a first request or because the user chose
        // not to be asked again; the system then decides whether to show its prompt.
        ActivityCompat.requestPermissions(mActivity, permissions, REQUEST_CODE);
    }

    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mListener == null) return;
        // an empty result: the request was cancelled, which is a refusal
        if (grantResults.length == 0) {
            mListener.doAfterDenied(mPermissions);
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // The first refused permission decides. If a rationale is still offered, it was a
                // plain refusal. If none is offered, the user turned further prompts off, and only
                // the app's settings screen can grant it.
                if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissions[i])) {
                    mListener.doAfterDenied(mPermissions);
                } else {
                    mListener.manuSetPermission();
                }
                return;
            }
        }
        // Reached only when every result was granted.
        mListener.doAfterGrand(mPermissions);
    }
}
