/*
 * Helpers for recording to WAV: they check that external storage is mounted, build the record
 * directory path on it, write a 44-byte little-endian PCM WAV header to an open stream and close
 * streams without throwing. The recorder uses the directory path to place its file, writes the
 * header just before the raw samples and calls closeIo when it is done.
 */
package com.qualerix.mobile.lib.xbase.audio;

import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioFileUtil {

    private static final String AUDIO_INFIX = "qualerixAudio";

    public AudioFileUtil() {

    }

    /**
     * True only when the external storage state equals MEDIA_MOUNTED, so read-only or removed
     * storage counts as absent.
     */
    static boolean isSdcardExit() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * Returns an empty string, not null, when storage is not mounted. Otherwise the path ends with
     * a separator, as in <external root>/qualerixAudio/.
     */
    static String getRecordDirPath() {
        if (!isSdcardExit()) {
            return "";
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AUDIO_INFIX + File.separator;
    }

    /**
     * 写文件头
     *
     * @throws IOException IO Exception
     */
    static void writeWaveFileHeader(FileOutputStream fileOutputStream, long totalAudioLen, long totalDataLen, long longSampleRate,
                                    int channels, long byteRate) throws IOException {
        // totalDataLen fills the RIFF size field at bytes 4–7, and totalAudioLen fills the data
        // size at bytes 40–43. Every multi-byte field is little-endian, lowest byte first.
        byte firstHeader[] = new byte[44];
        firstHeader[0] = 'R'; // RIFF
        firstHeader[1] = 'I';
        firstHeader[2] = 'F';
        firstHeader[3] = 'F';
        // Each byte takes the next 8 bits of the value: 36,000 is 0x8CA0, which is stored as 0xA0,
        // 0x8C, 0, 0.
        firstHeader[4] = (byte) (totalDataLen & 0xff);//数据大小
        firstHeader[5] = (byte) ((totalDataLen >> 8) & 0xff);//数据大小
        firstHeader[6] = (byte) ((totalDataLen >> 16) & 0xff);//数据大小
        firstHeader[7] = (byte) ((totalDataLen >> 24) & 0xff);//数据大小
        firstHeader[8] = 'W';//WAVE
        firstHeader[9] = 'A';
        firstHeader[10] = 'V';
        firstHeader[11] = 'E';
        firstHeader[12] = 'f';  // 'fmt '
        firstHeader[13] = 'm';
        firstHeader[14] = 't';
        firstHeader[15] = ' ';//过渡字节
        //数据大小
        firstHeader[16] = 16;  // 4 bytes: size of 'fmt ' chunk
        firstHeader[17] = 0;
        firstHeader[18] = 0;
        firstHeader[19] = 0;
        //编码方式 1为PCM编码格式
        firstHeader[20] = 1;  // format = 1
        firstHeader[21] = 0;
        //通道数
        firstHeader[22] = (byte) channels;
        firstHeader[23] = 0;
        //采样率，每个通道的播放速度
        firstHeader[24] = (byte) (longSampleRate & 0xff);
        firstHeader[25] = (byte) ((longSampleRate >> 8) & 0xff);
        firstHeader[26] = (byte) ((longSampleRate >> 16) & 0xff);
        firstHeader[27] = (byte) ((longSampleRate >> 24) & 0xff);
        //音频数据传送速率,采样率*通道数*采样深度/8
        firstHeader[28] = (byte) (byteRate & 0xff);
        firstHeader[29] = (byte) ((byteRate >> 8) & 0xff);
        firstHeader[30] = (byte) ((byteRate >> 16) & 0xff);
        firstHeader[31] = (byte) ((byteRate >> 24) & 0xff);
        // 确定系统一次要处理多少个这样字节的数据，确定缓冲区，通道数*采样位数
        firstHeader[32] = (byte) (channels * 16 / 8);  // block align
        firstHeader[33] = 0;
        //每个样本的数据位数
        firstHeader[34] = 16;
        firstHeader[35] = 0;
        //Data chunk
        firstHeader[36] = 'd';//data
        firstHeader[37] = 'a';
        firstHeader[38] = 't';
        firstHeader[39] = 'a';
        firstHeader[40] = (byte) (totalAudioLen & 0xff);
        firstHeader[41] = (byte) ((totalAudioLen >> 8) & 0xff);
        firstHeader[42] = (byte) ((totalAudioLen >> 16) & 0xff);
        firstHeader[43] = (byte) ((totalAudioLen >> 24) & 0xff);
        // Writes exactly the 44 header bytes; the caller writes the sample data directly after
        // them.
        fileOutputStream.write(firstHeader, 0, 44);
    }

    /**
     * Accepts null and logs a failing close instead of throwing, so it can sit in finally blocks,
     * even on a stream that has already been closed.
     */
    public static void closeIo(Closeable io) {
        if (io != null) {
            try {
                io.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
