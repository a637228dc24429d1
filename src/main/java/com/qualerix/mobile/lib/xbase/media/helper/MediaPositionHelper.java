/*
 * Serves MediaEventHelper with a once-per-second position ticker and a serial queue of 15-second
 * seek commands. The ticker's single-thread scheduled executor only posts a message; the stored
 * task then runs on the main looper. Seeks are queued and run one at a time. Each reads the
 * current offset and duration back from MediaEventHelper and sends a seek to the device; success
 * or failure dequeues the next, and an empty queue fires the finish callback.
 */
package com.qualerix.mobile.lib.xbase.media.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.media.cloud.data.MediaSeekToData;
import com.qualerix.mobile.lib.xbase.media.RKMediaManager;
import com.qualerix.mobile.lib.xbase.media.callback.ISeekToCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MediaPositionHelper {

    public static final int EMPTY_MSG_FLAG = 1;

    private ScheduledExecutorService mExecuteTaskService;
    private Runnable                 targetTask;
    /**
     * True from the first dequeue until the queue is found empty, so handlerSeekToTask only
     * enqueues while a seek is outstanding.
     */
    private boolean                  isRunning;

    private TaskQueueFinishCallback mQueueFinishCallback;


    public void setQueueFinishCallback(TaskQueueFinishCallback queueFinishCallback) {
        this.mQueueFinishCallback = queueFinishCallback;
    }

    private void callbackQueueFinish() {
        if (mQueueFinishCallback != null) {
            mQueueFinishCallback.queueFinish();
        }
    }

    public interface TaskQueueFinishCallback {
        /**
         * seek to队列全部消费完毕
         */
        void queueFinish();
    }

    /**
     * Pending seek types in arrival order: offer adds at the tail and poll takes from the head.
     */
    private LinkedList<String> seekToTaskQueue = new LinkedList<>();

    @Retention(RetentionPolicy.SOURCE)
    public @interface SeekToType {
        String FF_15 = "ff_15";
        String RW_15 = "fw_15";
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // stopTask neither clears targetTask nor removes queued messages, so a tick already
            // posted still runs once.
            if (msg.what == EMPTY_MSG_FLAG && targetTask != null) {
                targetTask.run();
            }
        }
    };

    /**
     * 开始任务
     *
     * @param runnable
     *         定时任务参数
     */
    public void startTask(Runnable runnable) {
        Logger.d("startTask is called ");
        if (runnable == null) {
            Logger.e("runnable is null !!!!!");
        } else {
            // The old executor is shut down first, so a new start replaces the ticker instead of
            // adding a second one.
            if (mExecuteTaskService != null) {
                mExecuteTaskService.shutdownNow();
                mExecuteTaskService = null;
            }
            mExecuteTaskService = Executors.newSingleThreadScheduledExecutor();
            this.targetTask = runnable;
            // The first tick comes after one second and then one every second; scheduleAtFixedRate
            // runs late ticks back to back to keep the rate.
            mExecuteTaskService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(EMPTY_MSG_FLAG);
                }
            }, 1000, 1000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 停止任务
     */
    public void stopTask() {
        if (mExecuteTaskService == null) {
            Logger.e("mExecuteTaskService is null do nothing");
        } else {
            // shutdownNow discards scheduled ticks and interrupts the worker. A shut-down executor
            // cannot be reused, hence the null here and the fresh one in startTask.
            mExecuteTaskService.shutdownNow();
            mExecuteTaskService = null;
        }
    }

    /**
     * 处理SeekToTask
     */
    public void handlerSeekToTask(String seekToType) {
        if (TextUtils.isEmpty(seekToType)) {
            Logger.e("handlerSeekToTask seekToType is empty");
        } else {
            // Repeated presses queue up: two FF_15 calls send two seeks, and the second is
            // computed from the offset the first one wrote back.
            seekToTaskQueue.offer(seekToType);

            // The chain starts only when idle; otherwise the running chain's callback reaches this
            // entry.
            if (!isRunning) {
                deQueue();
            }
        }
    }

    /**
     * 出队
     */
    private void deQueue() {
        if (isQueueEmpty()) {
            isRunning = false;
            Logger.d("dequeue but queue is empty finish all seekTo task");
            callbackQueueFinish();
        } else {
            isRunning = true;
            String seekToTask = seekToTaskQueue.poll();
            if (TextUtils.isEmpty(seekToTask)) {
                Logger.e("dequeue is called  seekToTask is empty so continue");
                deQueue();
            } else {
                Logger.d("dequeue task is =" + seekToTask);
                executeSeekTo(seekToTask);
            }
        }
    }

    /**
     * 执行seek to指令
     *
     * @param seekToType
     *         seek类型
     */
    private void executeSeekTo(@SeekToType String seekToType) {
        // Stays -1 for any value other than the two constants, and the range check below rejects
        // it.
        int targetOffset = -1;
        int currentOffset = MediaEventHelper.getInstance().getCurrentOffset();
        int duration = MediaEventHelper.getInstance().getCurrentDuration();
        switch (seekToType) {
            case SeekToType.FF_15:
                targetOffset = currentOffset + 15;
                break;

            case SeekToType.RW_15:
                targetOffset = currentOffset - 15;
                break;
        }

        // Example: offset 10 with RW_15 gives -5 and is skipped; offset 230 of duration 240 with
        // FF_15 gives 245 and is skipped. A duration of 0 rejects every positive target. A
        // rejected seek moves on to the next entry.
        if (targetOffset < 0 || duration < 0 || targetOffset > duration) {
            Logger.e("executeSeekTo target offset or duration illegal");
            deQueue();
        } else {
            Logger.d("executeSeekTo targetOffset=" + targetOffset + " ;duration=" + duration);
            RKMediaManager.control().seekTo(targetOffset, duration, mSeekToCallback);
        }
    }

    private ISeekToCallback mSeekToCallback = new ISeekToCallback() {
        @Override
        public void onSucceed(MediaSeekToData mediaSeekToData) {
            Logger.d("executeSeekTo success data =" + mediaSeekToData.toString());
            // Writes the device-reported offset into the cached item before dequeuing, so the next
            // seek starts from it.
            MediaEventHelper.getInstance().updateCurrentItemOffset(mediaSeekToData.getOffset());
            deQueue();
        }

        @Override
        public void onFailed(String errorCode, String errorMsg) {
            Logger.e("errorCode=" + errorCode + " ;errorMsg=" + errorMsg);
            deQueue();
        }
    };

    /**
     * 判断seek to 队列是否为空
     *
     * @return true空， false 不为空
     */
    private boolean isQueueEmpty() {
        return seekToTaskQueue == null || seekToTaskQueue.isEmpty();
    }
}
