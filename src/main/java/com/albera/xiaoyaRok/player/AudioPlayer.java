/*
 * Singleton that plays an in-memory PCM byte array through an AudioTrack on a worker thread,
 * writing chunkSize bytes at a time and tracking progress in offset. The worker loops until
 * stopped is set, a write throws, or offset reaches data.length, and in the last two cases it
 * calls finishPlayback. finishPlayback drops the thread reference, updates the state, posts it to
 * the optional Handler and fires the completion listener once.
 */
package com.albera.xiaoyaRok.player;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;

public class AudioPlayer implements IPlayComplete {

    private static AudioPlayer instance;

    private Handler handler;
    private AudioParam param;
    private AudioTrack audioTrack;
    private boolean paused = false;
    private boolean stopped = false;
    private PlayAudioThread playThread;
    private int chunkSize = 0;

    private byte[] data;
    private int offset = 0;

    /**
     * Numeric play state; setState reports each change to the handler as message what 16 with the
     * value in obj.
     */
    private int state = 0;

    private AudioPlayListener playListener;

    public interface AudioPlayListener {
        void onComplete();
    }

    /**
     * Synchronized so the field write and its message post happen together; with no handler only
     * the field changes.
     */
    private synchronized void setState(int state) {
        this.state = state;

        if (this.handler != null) {
            Message msg = this.handler.obtainMessage(16);
            msg.obj = this.state;
            msg.sendToTarget();
        }
    }

    private AudioPlayer() {

    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls cannot create
     * two.
     */
    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }

        return instance;
    }

    public void setParam(AudioParam param) {
        this.param = param;
    }

    class PlayAudioThread extends  Thread {
        AudioPlayer owner;

        @Override
        public void run() {
            if (owner.audioTrack == null) {
                return;
            }

            try {
                // A failure to start is only logged; the write loop still runs.
                owner.audioTrack.play();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            while (true) {

                if (true == owner.stopped) {
                    break;
                }


                try {
                    owner.audioTrack.write(owner.data,owner.offset,owner.chunkSize);
                    // Offset moves forward by one chunk after each successful write; the loop ends
                    // once it reaches or passes data.length.
                    owner.offset = owner.offset + owner.chunkSize;
                } catch (Exception e) {
                    e.printStackTrace();
                    owner.finishPlayback();
                    break;
                }

                if (owner.offset >= owner.data.length) {
                    owner.finishPlayback();
                    break;
                }
            }
        }
    }


    public void finishPlayback() {
        this.playThread = null;

        // State 3 is left as it is; any other state becomes 1 when playback ends.
        if (this.state != 3) {
            this.setState(1);
        }

        if (this.playListener != null) {
            this.playListener.onComplete();
            // Cleared after firing, so each registered listener gets at most one onComplete.
            playListener = null;
        }
    }

}
