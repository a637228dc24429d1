/*
 * Callbacks a downloader reports to: a start, then progress updates, then either the saved file or
 * a failure code and message.
 */
package com.qualerix.mobile.lib.base.http.callback;

import java.io.File;

/** Download progress and result. */
public interface DownloadCallback {

    void onStart();

    /** progress in [0, 1], bytes done so far and total bytes. */
    void onProgress(float progress, long current, long total);

    void onComplete(File file);

    void onFailed(String code, String message);
}
