// Stand-in for the BroadLink SDK, which is not served: only the members this app calls.
// The SDK starts only with a valid BroadLink licence, which no one can check here: like a licence
// server, this stand-in refuses every licence, so every later call answers that the SDK is not started.
package cn.com.broadlink.blletasync;

import android.content.Context;

import cn.com.broadlink.blletasync.callback.BLLetAsyncRequestCallbacker;
import cn.com.broadlink.blletasync.callback.DeviceConfigCallback;
import cn.com.broadlink.blletasync.callback.SubDeviceManagementCallback;

/**
 * Answers every call at once, on the caller's thread, with fixed JSON: sdkInit returns the
 * refusal, requests pass the not-started text to their callback (deviceConfig through
 * configProgress), and sdkDestroy does nothing.
 */
public class BLLetAsync {
    private static final BLLetAsync instance = new BLLetAsync();
    private static final String REFUSED = "{\"status\":-1,\"msg\":\"license invalid\"}";
    private static final String NOT_STARTED = "{\"status\":-1,\"msg\":\"sdk not init\"}";

    public static BLLetAsync getInstance() {
        return instance;
    }

    /** Answers the status of the start as JSON: refused, the licence being unchecked. */
    public String sdkInit(Context context, String initParam) {
        return REFUSED;
    }

    public void sdkDestroy() {
    }

    public void accountManagement(String cmd, String param, BLLetAsyncRequestCallbacker callback) {
        callback.onPostExecute(NOT_STARTED);
    }

    public void familyManagement(String cmd, String param, BLLetAsyncRequestCallbacker callback) {
        callback.onPostExecute(NOT_STARTED);
    }

    public void productManagement(String cmd, String param, BLLetAsyncRequestCallbacker callback) {
        callback.onPostExecute(NOT_STARTED);
    }

    public void iRService(String cmd, String param, BLLetAsyncRequestCallbacker callback) {
        callback.onPostExecute(NOT_STARTED);
    }

    public void deviceConfig(String cmd, String param, DeviceConfigCallback callback) {
        callback.configProgress(NOT_STARTED);
    }

    public void deviceControl(String cmd, String param, String devId, String prdMeta, BLLetAsyncRequestCallbacker callback) {
        callback.onPostExecute(NOT_STARTED);
    }

    public void subDeviceManagement(String cmd, String param, String ctrlKey, SubDeviceManagementCallback callback) {
        callback.onPostExecute(NOT_STARTED);
    }
}
