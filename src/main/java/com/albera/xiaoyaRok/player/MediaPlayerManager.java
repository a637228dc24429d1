/*
 * Manages one lazily created MediaPlayer that toggles playback of local audio files keyed by a
 * caller-supplied id. Calling play with the id now playing pauses it, with the paused id resumes
 * it, and with any other id stops and resets the player before preparing the new file
 * asynchronously. The OnPlayListener hears start and stop with the id concerned; release stops and
 * frees the player and sets playingId back to -1.
 */
package com.albera.xiaoyaRok.player;

import android.media.MediaPlayer;

public class MediaPlayerManager {

    private MediaPlayer player;
    /**
     * -1 means nothing has started; it is set only once a prepared file begins playing.
     */
    private int playingId = -1;
    private boolean paused;
    private OnPlayListener listener;

    public MediaPlayerManager() {
    }


    public void setListener(OnPlayListener listener) {
        this.listener = listener;
    }


    /**
     * 开始或暂停/恢复播放
     *
     * @param url 音频本地地址
     * @param id  点击播放的id
     */
    public void play(String url, int id) {
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
        }
        try {
            if (player.isPlaying()) {
                if (id == playingId) {
                    player.pause();//暂停
                    paused = true;
                    // A pause is reported to the listener as a stop.
                    if (listener != null)
                        listener.onPlayStop(playingId);
                    return;
                } else {
                    player.stop();//停止上一个音频文件
                    if (listener != null)
                        listener.onPlayStop(playingId);
                    player.reset();
                    paused = false;
                }
            }
            // True only if the player was paused before this call; pausing one id and then playing
            // another resets the player so the new file can be loaded.
            if (paused) {
                if (playingId == id) {
                    player.start();
                    if (listener != null)
                        listener.onPlayStart(playingId);
                    paused = false;
                    return;
                } else {
                    player.reset();
                }
            }
            paused = false;
            player.setDataSource(url);//播放本地文件
            // Preparation is asynchronous: start, playingId and onPlayStart happen in the prepared
            // callback, so playingId keeps the previous id until then.
            player.prepareAsync();
            player.setOnPreparedListener(mp -> {
                player.setLooping(false);
                player.start();//开始播放
                playingId = id;
                if (listener != null)
                    listener.onPlayStart(playingId);
            });

            // On natural end the player is reset while playingId keeps its value and paused stays
            // false, so the next play call, even with the same id, prepares the file again.
            player.setOnCompletionListener(mp -> {
                if (listener != null)
                    listener.onPlayStop(playingId);
                player.reset();
            });
        } catch (Exception e) {
            // Any failure, such as setDataSource on a missing file, is only logged; the listener
            // is not told.
            e.printStackTrace();
        }
    }

    public void release() {
        // Only a playing player produces onPlayStop; a paused one is released silently.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
                if (listener != null)
                    listener.onPlayStop(playingId);
            }
            player.release();
            player = null;
            playingId = -1;
        }
    }


    public interface OnPlayListener {
        void onPlayStart(int playingId);

        void onPlayStop(int playingId);
    }
}
