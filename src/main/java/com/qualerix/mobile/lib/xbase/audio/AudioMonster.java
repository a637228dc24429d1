/*
 * Records 16 kHz, 16-bit stereo audio from the microphone and saves it as a WAV file in the record
 * directory from AudioFileUtil. startRecord marks the shared state as recording and hands a
 * RecordTask to a thread pool; the task starts the AudioRecord and reads samples into memory for
 * as long as the state stays recording. stopRecord sets the state to idle, which ends that loop;
 * the bytes are then written behind a WAV header, and the callback receives either the file path
 * or an error code. The AudioRecord is built once in the constructor, and after release() a
 * RecordTask finds it null and ends.
 */
package com.qualerix.mobile.lib.xbase.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.qualerix.mobile.lib.base.thread.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.util.FileUtils;
import com.qualerix.mobile.lib.base.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

public class AudioMonster  {

    private AudioRecord mAudioRecord;
    /**
     * The recorder setup, the WAV header and the byte rate in copyWaveFile all use this value, so
     * changing it changes all three.
     */
    private static final int AUDIO_SAMPLE_RATE = 16000;
    /**
     * The minimum buffer size reported for the chosen format; it serves as the AudioRecord buffer
     * size and as the size of each read.
     */
    private int bufferSizeInBytes;
    private AudioFileSaveCompleteCallback mSaveCompleteCallback;

    /**
     * The atomic reference lets a state change made by stopRecord on the caller's thread become
     * visible to the worker thread's loop.
     */
    private AtomicReference<String> mRecordState = new AtomicReference<>(RecordState.IDLE);

    /**
     * States are compared with equals against these string constants.
     */
    interface RecordState {
        String IDLE = "idle";
        String RECORDING = "recording";
    }

    public AudioMonster() {
        initAudioRecord();
    }

    private void initAudioRecord() {
        // The channel and encoding here must match the 2 channels and 16 bits that copyWaveFile
        // writes into the header.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, AUDIO_SAMPLE_RATE, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes);
    }

    /**
     * A millisecond timestamp plus .wav, so 1000 gives 1000.wav. Two calls in the same millisecond
     * give the same name, and writeData2File deletes any existing file with that name.
     */
    public String generateFileName() {
        return System.currentTimeMillis() + ".wav";
    }

    public void setRecordListener(AudioFileSaveCompleteCallback callback) {
        mSaveCompleteCallback = callback;
    }

    public void startRecord(String audioName) {

        Logger.d("startRecord  is called audioName=" + audioName);

        // This only rejects a recording already running. Two quick calls can both pass before
        // either sets RECORDING.
        if (mRecordState.get().equals(RecordState.RECORDING)) {
            Logger.d("startRecord but Record is busy ");
            callbackRecordFailed("ERROR_STATE_RECORDING", "the Record is busy");
            return;
        }

        mRecordState.set(RecordState.RECORDING);
        // Recording runs on a pool thread, so this method returns at once and the results arrive
        // through the callback.
        ThreadPoolHelper.getInstance().threadExecute(new RecordTask(audioName));
    }

    public void stopRecord() {
        Logger.d("stopRecord is called ");
        // Stop is only called on an initialized recorder. The state change below happens either
        // way, and that change is what ends the write loop.
        if (mAudioRecord != null && mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            mAudioRecord.stop();
        }
        mRecordState.set(RecordState.IDLE);
    }

    /**
     * 释放资源
     */
    public void release() {
        if (mAudioRecord != null) {
            mAudioRecord.release();
            mAudioRecord = null;
        }
        mRecordState.set(RecordState.IDLE);
        //释放一下多余的文件
        FileUtils.deleteDir(new File(AudioFileUtil.getRecordDirPath()));
    }

    /**
     * 回调录音失败
     */
    public void callbackRecordFailed(String errorCode, String msg) {
        // Callbacks run on whichever thread calls these methods, which for recording results is
        // the pool thread.
        if (mSaveCompleteCallback != null) {
            mSaveCompleteCallback.onError(errorCode, msg);
        }
    }

    /**
     * 回调录音成功
     */
    public void callbackRecordSuccess(String filePath) {
        if (mSaveCompleteCallback != null) {
            mSaveCompleteCallback.onFileSaveComplete(filePath);
        }
    }

    class RecordTask implements Runnable {

        private String audioName;

        RecordTask(String audioName) {
            this.audioName = audioName;
        }

        @Override
        public void run() {
            // This branch is reached after release(): the state goes back to idle and no callback
            // fires.
            if (mAudioRecord == null) {
                Logger.e("AudioMonster  mAudioRecord  is null");
                mRecordState.set(RecordState.IDLE);
                return;
            }

            // A recorder that failed to initialize is reported to the listener with the code
            // ERROR_PERMISSION.
            if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                Logger.w("RecordTask AudioRecord states NOT INITIALIZED");
                callbackRecordFailed("ERROR_PERMISSION", " permission denied");
                mRecordState.set(RecordState.IDLE);
                return;
            }

            // The state was set in startRecord, so a stop that comes before this point still ends
            // the write loop.
            mAudioRecord.startRecording();
            writeData2File(audioName);
        }
    }

    /**
     * 以写字节的方式来保存录音文件
     */
    private void writeData2File(String audioName) {
        // 缓冲区字节大小
        byte[] audioData = new byte[bufferSizeInBytes];
        //每次读取的字节数
        int readSize;
        // All samples stay in memory until the recording stops, so memory grows with its length:
        // at 64,000 bytes per second, one minute takes about 3.84 MB.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        File dir = new File(AudioFileUtil.getRecordDirPath());
        File file = new File(dir, audioName);

        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A leftover file with the same name is removed first, and the result of delete is
            // only logged.
            if (file.exists()) {
                Logger.d("writeData2File delete audioName =" + audioName + "------" + file.delete());
            }

            //录音
            while (mRecordState.get().equals(RecordState.RECORDING)) {
                // The loop condition is checked only between reads, so a stop takes effect once
                // the current read returns.
                readSize = mAudioRecord.read(audioData, 0, bufferSizeInBytes);
                if (readSize > 0) {
                    Logger.d("record readSize=" + readSize);
                    // Only the readSize bytes that were read are written.
                    stream.write(audioData, 0, readSize);
                    stream.flush();
                } else {
                    // A zero or negative result is logged, and the loop keeps reading while the
                    // state stays recording.
                    Logger.e(" read Failed reason readSize=" + readSize);
                }
            }

            // The recorder may have started after stopRecord already ran, so stop it here too.
            mAudioRecord.stop();
            byte[] data = stream.toByteArray();
            // A recording stopped before any successful read produces no bytes and is reported as
            // ERROR_EMPTY_WAV; no header-only file is written.
            if (data.length == 0) {
                callbackRecordFailed("ERROR_EMPTY_WAV", "record byte 0");
            } else {
                copyWaveFile(data, file);
            }
        } catch (Exception e) {
            // Any exception in this block, including one from the recorder, is reported as
            // ERROR_IO_EXCEPTION.
            callbackRecordFailed("ERROR_IO_EXCEPTION", "io exception ");
            e.printStackTrace();
        } finally {
            AudioFileUtil.closeIo(stream);
        }
    }

    private void copyWaveFile(byte[] data, File dstFile) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(dstFile);
            long totalAudioLen;
            //data大小,为pcm流数据大小
            //不包含header的音频数据总长度
            long totalDataLen;
            long longSampleRate = AUDIO_SAMPLE_RATE;
            int channels = 2;
            // 16 bits × 16,000 samples × 2 channels / 8 = 64,000 bytes per second.
            long byteRate = 16 * AUDIO_SAMPLE_RATE * channels / 8;
            // For 64,000 bytes of samples, which is one second, totalDataLen is 64,000 and
            // totalAudioLen is 64,036. They are passed so that the header's RIFF size gets 64,036
            // and its data size gets 64,000.
            totalDataLen = data.length;
            //44 是WAVE头的数据长度
            totalAudioLen = totalDataLen + 36;
            AudioFileUtil.writeWaveFileHeader(fileOutputStream, totalDataLen, totalAudioLen,
                    longSampleRate, channels, byteRate);
            fileOutputStream.write(data);
            Logger.d("fileName=" + dstFile.getAbsolutePath() + " has complete");
            // The stream is closed before the success callback, so the listener receives the path
            // of a closed file; the second close in finally has no further effect.
            AudioFileUtil.closeIo(fileOutputStream);
            callbackRecordSuccess(dstFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            callbackRecordFailed("ERROR_IO_EXCEPTION", "io exception ");
        } finally {
            AudioFileUtil.closeIo(fileOutputStream);
        }
    }

    /**
     * Implemented by the caller. onError receives one of this class's codes,
     * ERROR_STATE_RECORDING, ERROR_PERMISSION, ERROR_EMPTY_WAV or ERROR_IO_EXCEPTION, together
     * with a short message.
     */
    public interface AudioFileSaveCompleteCallback {
        void onFileSaveComplete(String filePath);
        void onError(String code, String msg);
    }
}
