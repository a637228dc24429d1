/*
 * Downloads a response body to a file through an OkHttp call and reports onStart, onProgress,
 * onComplete or onFailed on a DownloadCallback. enqueue fires onStart, then runs the call
 * asynchronously; a successful response is streamed to savePath/saveFileName in 2048-byte chunks.
 * Every callback goes either through ThreadPoolHelper.runOnUiThread or directly on the calling
 * thread, chosen by the call's isCallbackOnUiThread flag, and sendFailed is the one place that
 * makes this choice for failures.
 */
package com.qualerix.mobile.lib.base.http.helper;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.callback.DownloadCallback;
import com.qualerix.mobile.lib.base.http.request.DownloadCall;
import com.qualerix.mobile.lib.base.thread.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DownloadHelper {

    /**
     * onStart is triggered before the call is enqueued.
     */
    public static void enqueue(@NonNull final DownloadCall downloadCall, @NonNull final DownloadCallback callback) {

        if (downloadCall.isCallbackOnUiThread()) {
            ThreadPoolHelper.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onStart();
                }
            });
        } else {
            callback.onStart();
        }

        downloadCall.getCall().enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, IOException e) {
                // Network-level failures use code "-1" with the exception's message.
                sendFailed(downloadCall.isCallbackOnUiThread(), "-1", e.getMessage(), callback);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response)
                    throws IOException {
                try {
                    // A cancelled call still closes its response before reporting failure with
                    // code "-1".
                    if (call.isCanceled()) {
                        Logger.w("RequestTag[" + downloadCall.getRequestTag() + "] - The request has been cancelled.");
                        response.close();
                        sendFailed(downloadCall.isCallbackOnUiThread(), "-1", "请求被取消", callback);
                    } else if (!response.isSuccessful()) {
                        Logger.w("RequestTag[" + downloadCall.getRequestTag() + "] - The request is " +
                                "failed.");
                        response.close();
                        sendFailed(downloadCall.isCallbackOnUiThread(), "response_str_empty",
                                "The response is failed.", callback);
                    } else {
                        downloadSuccessResult(downloadCall, response, callback);
                    }
                } catch (Exception e) {
                    Logger.e("RequestTag[" + downloadCall.getRequestTag() + "] - http code = " +
                            response.code() + ", response msg : " + response.message());
                    sendFailed(downloadCall.isCallbackOnUiThread(), String.valueOf(response.code
                            ()), response.message(), callback);
                }
            }
        });
    }

    private static void downloadSuccessResult(final DownloadCall downloadCall, Response response,
                                              final DownloadCallback callback) {
        final String savePath = downloadCall.getSavePath();
        final String saveFileName = downloadCall.getSaveFileName();
        // Without both a directory and a file name nothing is written, and failure is reported
        // with code "-1".
        if (TextUtils.isEmpty(savePath) || TextUtils.isEmpty(saveFileName)) {
            sendFailed(downloadCall.isCallbackOnUiThread(), "-1", "The save path or fileName is " +
                    "empty.", callback);
            return;
        }

        try {
            InputStream is = null;
            FileOutputStream os = null;
            byte[] buf = new byte[2048];
            int len;
            try {
                is = response.body().byteStream();
                // OkHttp returns -1 when the length is unknown, so the progress fraction is only
                // meaningful for a known length.
                final long total = response.body().contentLength();
                long current = 0;
                File dir = new File(savePath);
                if (!dir.exists()) {
                    // If the directory cannot be created, the FileOutputStream constructor throws
                    // and the outer catch reports the failure.
                    dir.mkdirs();
                }
                final File file = new File(dir, saveFileName);
                // An existing file with the same name is overwritten.
                os = new FileOutputStream(file);
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                    current += len;
                    // The anonymous Runnable needs a final copy because current keeps changing;
                    // with total 10240, the first 2048-byte chunk reports 2048/10240 = 0.2.
                    final long finalCurrent = current;
                    Logger.d("RequestTag[current: " + current + " total:" + total);
                    if (downloadCall.isCallbackOnUiThread()) {
                        ThreadPoolHelper.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(finalCurrent * 1.0f / total, finalCurrent, total);
                            }
                        });
                    } else {
                        // Progress is reported after every chunk, so a 10240-byte body gives at
                        // least five onProgress calls.
                        callback.onProgress(current * 1.0f / total, current, total);
                    }
                }
                // On the direct path onComplete runs before the finally block closes the streams.
                os.flush();
                if (downloadCall.isCallbackOnUiThread()) {
                    ThreadPoolHelper.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(file);
                        }
                    });
                } else {
                    callback.onComplete(file);
                }
            } finally {
                // If closing the body throws, is.close is skipped, but the output stream is still
                // closed in its own try.
                try {
                    response.body().close();
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("RequestTag[" + downloadCall.getRequestTag() + "] - http code = " +
                    response.code() + ", response msg : " + response.message());
            sendFailed(downloadCall.isCallbackOnUiThread(), String.valueOf(response.code()),
                    response.message(), callback);
        }
    }

    /**
     * isCallbackOnUiThread is passed as a value so each caller forwards the flag from its own
     * call.
     */
    private static void sendFailed(boolean isCallbackOnUiThread, final String errorCode, final
    String errorMsg, @NonNull final DownloadCallback callback) {
        if (isCallbackOnUiThread) {
            ThreadPoolHelper.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(errorCode, errorMsg);
                }
            });
        } else {
            callback.onFailed(errorCode, errorMsg);
        }
    }
}
