/*
 * Starts the app's services only in its main process. onCreate compares the current process name
 * with the package name, then sets up crash reporting, leak watching, push and analytics, the
 * account manager, the SDK token hooks, the event handler, HTTP logging and the database, in that
 * order. attachBaseContext installs Tinker earlier than all of this, for every process. The static
 * daoSession and isdebug fields are shared state: other classes read isdebug to choose debug or
 * release settings, and daoSession exists only after onCreate has run in the main process.
 */
package com.albera.xiaoyaRok.application;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.albera.xiaoyaRok.greendao.entity.DaoMaster;
import com.albera.xiaoyaRok.greendao.entity.DaoSession;
import com.albera.xiaoyaRok.manager.XmlySDKManager;
import com.albera.xiaoyaRok.net.HttpLoggingInterceptor;
import com.albera.xiaoyaRok.qualerix.QualerixAccountManager;
import com.albera.xiaoyaRok.qualerix.QualerixEventHandler;
import com.albera.xiaoyaRok.util.JsonLogUtil;
import com.albera.xiaoyaRok.util.LogUtil;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.xdeviceframework.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import okhttp3.OkHttpClient;

public class XYApplication extends BaseApplication {
    private static final String TAG = XYApplication.class.getSimpleName();
    /**
     * Set only by initGreenDaoHelper, so it stays null in secondary processes and until onCreate
     * has finished.
     */
    public static DaoSession daoSession;
    /**
     * BaseConstant reads this on each call to choose debug or release keys and hosts; it starts
     * false and nothing shown here changes it.
     */
    public static boolean isdebug = false;
    /**
     * Stays null when LeakCanary runs its analyzer process or when onCreate skips setup;
     * getRefWatcher then returns null.
     */
    private RefWatcher refWatcher;

    @Override
    public void onCreate() {
        // 只在主进程中初始化
        if (getProcessName(this).equals(this.getPackageName())) {
            super.onCreate();
            //初始化bugly
            Bugly.init(this, getBuglyAppId(), true);
            mAppInstance = this;
            initLeakCanary();
            CrashReport.initCrashReport(getApplicationContext());
            QualerixAccountManager.getInstance().init();
            JPushInterface.setDebugMode(false);
            JPushInterface.init(this);
            JAnalyticsInterface.init(this);
            Log.d(TAG, "RegistrationID = " + JPushInterface.getRegistrationID(this));

            initAccessManager();

            QualerixEventHandler.getInstance().register();
            initOkhttpLog();
            initGreenDaoHelper();
        }
    }

    private void initAccessManager() {
        // Sync token refresh reports false and async refresh reports true; a lost token is ignored
        // here.
        XmlySDKManager.getInstance().init(new CommonRequest.ITokenStateChange() {
            @Override
            public boolean getTokenByRefreshSync() {
                return false;
            }

            @Override
            public boolean getTokenByRefreshAsync() {
                return true;
            }

            @Override
            public void tokenLosted() {

            }

        });
    }

    private void initOkhttpLog() {
        // Each log entry is tagged with "okhttp-" plus the request path, for example
        // "okhttp-/v1/tracks" for a request to /v1/tracks.
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor((chain, data) -> JsonLogUtil.log("okhttp-" + chain.request().url().uri().getPath(), data));
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // This covers only the client BaseCall uses by default; the non-proxy client is handled
        // below.
        BaseCall.getInstanse().addInterceptor(logInterceptor);
        // 通过反射给不走代理的 OkHttpClient 也加上日志拦截器
        try {
            BaseCall baseCall = BaseCall.getInstanse();
            // The non-proxy client is reachable only by reflection, so it is fetched and rebuilt
            // with the interceptor added, then written back to the private field. If the method or
            // field name differs, the exception is printed and that client keeps running without
            // logging.
            Method okhttpMethod = baseCall.getClass().getDeclaredMethod("getOkHttpClientNotProxy");
            okhttpMethod.setAccessible(true);
            OkHttpClient oldOkhttp = (OkHttpClient) okhttpMethod.invoke(baseCall);
            // newBuilder copies the old client's settings, so only the added interceptor differs.
            OkHttpClient newOkhttp = oldOkhttp.newBuilder().addInterceptor(logInterceptor).build();
            Field okhttpClnetField = baseCall.getClass().getDeclaredField("okHttpClientNotProxy");
            okhttpClnetField.setAccessible(true);
            okhttpClnetField.set(baseCall, newOkhttp);
        } catch (IllegalAccessException | NoSuchFieldException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }


    /**
     * Left empty; all setup runs in onCreate behind the main-process check.
     */
    @Override
    public void initApp() {

    }

    /**
     * 获取bugly 的app id
     *
     * @return app id
     */
    private String getBuglyAppId() {
        ApplicationInfo appInfo;
        try {
            // GET_META_DATA is needed; without it metaData is not filled in.
            appInfo = XYApplication.this.getPackageManager().getApplicationInfo(XYApplication.this.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo == null) {
                return "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getBuglyAppId:NameNotFoundException");
            e.printStackTrace();
            return "";
        }
        // Bundle.getString returns null when the manifest has no BUGLY_APPID entry.
        String msg = appInfo.metaData.getString("BUGLY_APPID");
        LogUtil.logInfo(TAG, " msg == " + msg);
        return msg;
    }

    private void initLeakCanary() {
        // The leak analyzer runs in its own process, and install is skipped there.
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            refWatcher = LeakCanary.install(this);
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // attachBaseContext runs before onCreate and is not behind the process check, so Tinker is
        // installed in every process.
        Beta.installTinker();
    }

    public static RefWatcher getRefWatcher(Context context) {
        // Works only when the application context is an XYApplication; otherwise the cast throws.
        XYApplication application = (XYApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    private void initGreenDaoHelper() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(getApplicationContext(), "mini_xy.db", null);
        // getWritableDb opens or creates mini_xy.db at once, on the main thread during onCreate.
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    private String getProcessName(Context context) {
        // Finds the current process by matching myPid against the running processes; returns ""
        // when the service or list is missing or no pid matches.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes == null) {
                return "";
            }

            for (ActivityManager.RunningAppProcessInfo proInfo : processes) {
                if (proInfo.pid == android.os.Process.myPid()) {
                    return proInfo.processName;
                }
            }
        }
        return "";
    }
}
