/*
 * Static helpers any screen can call: starting activities with optional extras, restarting from
 * the launcher screen, building the album page's argument bundle, and moving work onto the main
 * thread.
 */
package com.albera.xiaoyaRok.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.albera.xiaoyaRok.module.content.model.SearchResultList;
import com.ximalaya.ting.android.opensdk.model.album.Album;

/**
 * Starting activities, page arguments, and running code on the main thread.
 */
public class ActivityUtil {

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    /**
     * The bundle's values become the intent's extras.
     */
    public static void startActivity(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // A non-activity context, such as the application, can start an activity only in a new
        // task, so the flag is added there; from an activity, the new screen joins its task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the app's launcher screen in a fresh task and closes this activity; with killProcess
     * the process ends as well.
     */
    public static void restartToHome(Activity activity, boolean killProcess) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // If the package has no launcher entry, the intent is null; then nothing is started, but
        // the activity is still finished.
        if (intent != null) {
            // CLEAR_TASK together with NEW_TASK wipes the old back stack, so only the fresh
            // launcher screen remains.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
        if (killProcess) {
            // Killing the process right after finish drops all in-memory state, such as
            // singletons.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Arguments of the album detail page: the album under "album".
     */
    public static Bundle createAlbumBundle(Album album) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("album", album);
        return bundle;
    }

    public static Bundle createSearchResultBundle(SearchResultList result) {
        // A SearchResultList is passed as an Album, so it goes under the same key.
        return createAlbumBundle(result);
    }

    public static Bundle jump2AlbumBundle(Album album) {
        return createAlbumBundle(album);
    }

    /**
     * Runs at once on the main thread, otherwise posts to it.
     */
    public static void runOnMainThread(Runnable runnable) {
        // Comparing loopers tells whether the current thread is the main one; a task posted from
        // another thread runs later, in order with other posted work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MainHandler.getInstance().post(runnable);
        }
    }
}
