/*
 * Plays ringtones by URL, caching each one as a file under BaseConstant.storageDir + "ring/" named
 * after the URL's last path segment. A file already on disk is played at once through a lazily
 * created MediaPlayerManager. Otherwise it is downloaded via ConnectRepository, written to disk on
 * an AsyncTask background thread, and played once the write succeeds. The downloading flag allows
 * one download at a time and is cleared when a started download succeeds, fails, or returns no
 * body; failures end with a toast.
 */
package com.albera.xiaoyaRok.player;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.albera.xiaoyaRok.application.XYApplication;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.constant.BaseConstant;
import com.albera.xiaoyaRok.net.source.ConnectRepository;
import com.ximalaya.ting.android.xdeviceframework.util.CustomToast;
import com.ximalaya.ting.android.xdeviceframework.util.NetUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * 下载音乐文件，使用MediaPlayerManager进行播放
 */
public class MusicDownLoadManager {
    /**
     * The holder class is initialized once, on the first getInstance call, so exactly one instance
     * is created.
     */
    private static class SingletonHolder {
        private static final MusicDownLoadManager INSTANCE = new MusicDownLoadManager();
    }

    private boolean downloading = false;
    public MediaPlayerManager mediaPlayerManager;
    /**
     * Handed to the MediaPlayerManager only when that manager is created; later changes to this
     * field do not reach an existing manager.
     */
    MediaPlayerManager.OnPlayListener playListener;//播放监听

    public static MusicDownLoadManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    //播放铃音
    public void playRingtone(int id, String url) {
        // A null or empty url does nothing.
        if (!TextUtils.isEmpty(url)) {

            String[] items = url.split("/");
            // split drops trailing empty strings, so "a/b/" yields the name "b", while "/" yields
            // no items and returns here.
            if (items.length == 0) {
                return;
            }
            // Example: a url ending in "/bell.mp3" maps to storageDir + "ring/bell.mp3"; two URLs
            // ending in the same name share one cached file.
            final String filename = BaseConstant.storageDir + "ring/" + items[items.length - 1];
            File file = new File(filename);

            if (file.exists()) {//已下载
                playLocal(filename, id);
            } else {//第一次下载 保存到本地中
                downloadAndPlay(url, filename, id);

            }
        }
    }


    /**
     * 播放本地
     */
    private void playLocal(String path, int id) {
        // Created on first use with the playListener current at that moment.
        if (mediaPlayerManager == null) {
            mediaPlayerManager = new MediaPlayerManager();
            mediaPlayerManager.setListener(playListener);
        }
        mediaPlayerManager.play(path, id);

    }


    /**
     * 下载并播放音频文件
     */
    private void downloadAndPlay(String url, String localPath, int id) {
        // A request during a download is refused with a toast, not queued, even for a different
        // id.
        if (downloading) {
            CustomToast.showToast("正在加载，请稍候");
            return;
        }
        if (!NetUtil.isNetworkConnected()) {
            CustomToast.showToast("网络未连接，请检查网络");
            return;
        }
        // Set before the request is issued, so a repeat tap before the callback arrives is
        // refused.
        downloading = true;
        ConnectRepository.getInstance().downloadFile(url, new Callback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                if (responseBody != null) {
                    // writeToFile does blocking I/O, so it runs in doInBackground; onPostExecute
                    // runs on the main thread, where playback and the toast happen.
                    new AsyncTask<Void, Void, Boolean>() {


                        @Override
                        protected void onPostExecute(Boolean aBoolean) {
                            handleResult(aBoolean);
                        }

                        @Override
                        protected Boolean doInBackground(Void... voids) {
                            return doDownload(voids);
                        }

                        protected Boolean doDownload(Void... voids) {
                            return writeToFile(responseBody, localPath);
                        }

                        protected void handleResult(Boolean aBoolean) {
                            super.onPostExecute(aBoolean);
                            if (aBoolean) {
                                playLocal(localPath, id);
                            } else {
                                Toast.makeText(XYApplication.getMyApplicationContext(), "播放失败，请重试", Toast.LENGTH_LONG).show();
                            }
                            // Cleared only after playback has been started or the toast shown.
                            downloading = false;
                        }
                    }.execute();
                } else {
                    Toast.makeText(XYApplication.getMyApplicationContext(), "播放失败，请重试", Toast.LENGTH_LONG).show();
                    downloading = false;
                }
            }

            @Override
            public void onError(String s) {
                Toast.makeText(XYApplication.getMyApplicationContext(), "播放失败，请重试", Toast.LENGTH_LONG).show();
                downloading = false;
            }
        });
    }


    //保存到本地文件
    public boolean writeToFile(ResponseBody body, String localPath) {
        // Streams the body to localPath in 4096-byte blocks after creating the parent directories.
        // On IOException the partial file is deleted, so a later playRingtone does not find a
        // cached file and downloads again instead of playing a truncated one; false is returned.
        InputStream is = null;
        FileOutputStream os = null;
        try {
            File file = new File(localPath);
            byte[] fileReader = new byte[4096];
            // If mkdirs fails, opening the stream throws IOException and the method returns false.
            file.getParentFile().mkdirs();

            is = body.byteStream();
            os = new FileOutputStream(file);
            int len = 0;
            while ((len = is.read(fileReader)) != -1) {
                os.write(fileReader, 0, len);
            }
            os.flush();

            return true;
        } catch (IOException e) {
            new File(localPath).delete();
            return false;
        } finally {
            // Both streams are closed whatever the outcome; close errors are only logged and do
            // not change the result.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Null until the first cached or downloaded file is played.
     */
    public MediaPlayerManager getMediaPlayerManager() {
        return mediaPlayerManager;
    }
}
