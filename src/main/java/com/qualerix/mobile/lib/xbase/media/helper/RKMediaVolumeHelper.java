/*
 * Queues volume up and down key presses and sends them to the current device one at a time,
 * working out each target from a cached (current, max) volume pair. submitVolumeTask adds a press
 * and starts draining when idle. handleVolumeTask sends changeVolume and then waits, and the next
 * press is taken only when an EventVolumeChange from the current device arrives, or straight away
 * when a press would not change anything. EventBus handlers refresh the cached volume on channel
 * connect, on going online and on device change, and a device change also empties the queue. The
 * singleton registers itself with EventBus when it is first created.
 */
package com.qualerix.mobile.lib.xbase.media.helper;

import android.util.Pair;

import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.remotechannel.VolumeTemplate;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.entity.event.channel.EventChannelConnect;
import com.qualerix.mobile.lib.entity.event.device.EventCurrentDeviceChange;
import com.qualerix.mobile.lib.entity.event.device.EventCurrentDeviceStatus;
import com.qualerix.mobile.lib.entity.event.device.EventVolumeChange;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;
import com.qualerix.mobile.lib.xbase.util.ChannelMsgUtil;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RKMediaVolumeHelper {

    /**
     * A submit is refused only when the queue already holds more than this, so up to 31 presses
     * can be pending.
     */
    private static final int MAX_TASK_COUNT = 30;

    /**
     * The step for each press. For example, with current 12 and max 15, Down targets 7, and Up
     * targets 17, which is clamped to 15.
     */
    private static final int DOWN_UP = 5;

    /**
     * It is volatile so the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    private static volatile RKMediaVolumeHelper instance;

    /**
     * This is true while a drain is in progress and the device's reply is awaited. It is read and
     * written only inside synchronized methods.
     */
    private boolean isRunning;

    /**
     * 音量当前值可能为null first --> currentVolume
     * second --> maxVolume
     */
    private AtomicReference<Pair<Integer, Integer>> qualerixVolume = new AtomicReference<>(new Pair(0, 15));
    /**
     * Each entry is one press, where true means Down and false means Up.
     */
    private LinkedList<Boolean> volumeQueue; //volume task , isDown

    public static RKMediaVolumeHelper getInstance() {
        if (null == instance) {
            synchronized (RKMediaVolumeHelper.class) {
                if (null == instance) {
                    instance = new RKMediaVolumeHelper();
                }
            }
        }

        return instance;
    }

    /**
     * The sticky subscribers below receive the last posted status and connect events as soon as
     * registration happens, so a volume fetch can start right away.
     */
    private RKMediaVolumeHelper() {
        EventBus.getDefault().register(this);
        volumeQueue = new LinkedList<>();
    }

    /**
     * When the cache is empty this only asks the device for its volume. The answer arrives later
     * through onVolumeChange, so this call still returns the current value, which may be null.
     */
    public Pair<Integer, Integer> getQualerixVolume() {
        Pair<Integer, Integer> qualerixVolumeTemp = qualerixVolume.get();
        if (null == qualerixVolume || null == qualerixVolumeTemp) {
            //主动去获取下
            RKDeviceCenter.deviceInfo().getVolume();
        }

        return qualerixVolumeTemp;
    }

    /**
     * 更新音量 当前值  最大值
     *
     * @param qualerixCurrentVolume
     * @param qualerixMaxVolume
     */
    public void updateQualerixVolume(int qualerixCurrentVolume, int qualerixMaxVolume) {
        Logger.d("updateQualerixVolume currentVolume=" + qualerixCurrentVolume + " totalVolume=" + qualerixMaxVolume);
        // Both numbers are stored as one Pair, so a reader never mixes the current value from one
        // update with the max from another.
        this.qualerixVolume.set(Pair.create(qualerixCurrentVolume, qualerixMaxVolume));
    }

    /**
     * Drops every pending press and marks the helper idle, so the next submit starts a new drain
     * at once.
     */
    private synchronized void initQueue() {
        Logger.d("initQueue is called ");
        if (!CollectionUtils.isEmpty(volumeQueue)) {
            volumeQueue.clear();
        }

        isRunning = false;
    }

    private boolean isQueueEmpty() {
        return volumeQueue == null || volumeQueue.isEmpty();
    }

    /**
     * 队列出队
     */
    private synchronized void deQueue() {
        // Finding the queue empty is what ends a drain; clearing isRunning lets the next submit
        // start one again.
        if (isQueueEmpty()) {
            Logger.d("RKMediaVolumeHelper execute is called  queue task has been finish");
            isRunning = false;
            return;
        }

        isRunning = true;

        RKDevice currentDevice = RKDeviceCenter.getInstance().getCurrentDevice();
        // A press is taken only while the current device is online. Otherwise it stays queued and
        // isRunning stays true, so later submits just add to the queue.
        if (null != currentDevice && currentDevice.isOnline()) {
            Boolean isDown = volumeQueue.poll();
            handleVolumeTask(isDown);
        } else {
            Logger.d("currentDevice is offline can not enqueue volume task");
        }
    }

    /**
     * This runs inside the lock held by deQueue, so its calls back into deQueue re-enter the same
     * monitor.
     */
    private void handleVolumeTask(boolean isDown) {
        Pair<Integer, Integer> qualerixVolumeCopy = qualerixVolume.get();

        int qualerixCurrentVolum = qualerixVolumeCopy.first;
        int qualerixHopeVolume;
        String volumeDirection;
        if (isDown) {
            qualerixHopeVolume = qualerixCurrentVolum - DOWN_UP;
            volumeDirection = "Down";
        } else {
            qualerixHopeVolume = qualerixCurrentVolum + DOWN_UP;
            volumeDirection = "Up";
        }

        Logger.d("volume key isDown=" + volumeDirection + " qualerixHopeVolume ----->" + qualerixHopeVolume);

        //最大音量
        int totalVolume = qualerixVolumeCopy.second;

        // An empty queue task here is a no-op, so instead of waiting for a device reply that will
        // not come, the next press is taken at once. For example, current 3 with Down gives -2,
        // which is clamped to 0, while current 0 with Down is skipped.
        if (qualerixHopeVolume < 0) {
            if (qualerixCurrentVolum == 0) {
                Logger.w("setVolume qualerixHopeVolume <0 qualerixVolumeCopy==0 is the invalid task so continue dequeue");
                deQueue();
                return;
            }
            //下调 最小值为0
            qualerixHopeVolume = 0;
        }

        // Works the same way at the top: current 13 with Up and max 15 gives 18, which is clamped
        // to 15, while current 15 with Up is skipped.
        if (qualerixHopeVolume > totalVolume) {
            if (qualerixCurrentVolum == totalVolume) {
                Logger.w("setVolume qualerixCuurentVolum=" + qualerixCurrentVolum + " qualerixHopeVolume=" + qualerixHopeVolume);
                deQueue();
                return;
            }

            //上调 最大值
            qualerixHopeVolume = totalVolume;
        }

        //发出对端设备音量调整任务
        RKDeviceCenter.deviceInfo().changeVolume(qualerixHopeVolume);
        /**
         * 等待resultCode 或者 DeviceInfo onVolumeChange
         */
    }

    /**
     * The size check comes before offer, so a queue of 30 still accepts one more press. Only an
     * idle helper starts draining; otherwise the press waits for the next device reply.
     */
    public synchronized void submitVolumeTask(boolean isDown) {
        Logger.d("submitVolumeTask volume Key Down=" + isDown);
        if (volumeQueue.size() > MAX_TASK_COUNT) {
            Logger.e("Volume task have " + MAX_TASK_COUNT + " task reject submit ");
            return;
        }
        volumeQueue.offer(isDown);
        if (!isRunning) {
            deQueue();
        }
    }

    /**
     * 当前设备改变清空音量队列和缓存音量
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDeviceChange(EventCurrentDeviceChange event) {
        // Pending presses were meant for the old device, so they are dropped. The cache goes back
        // to (0, 15) until the new device reports its real volume.
        Logger.d("RKMediaVolumeHelper received onDeviceChange ");
        initQueue();
        //音量队列初始化
        qualerixVolume = new AtomicReference(Pair.create(0, 15));

        //重新获取当前音量信息
        RKDeviceCenter.deviceInfo().getVolume();
    }

    /**
     * 当前设备在线状态改变
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    public void onCurrentDeviceStatus(EventCurrentDeviceStatus event) {
        Logger.d("RKMediaVolumeHelper onCurrentDeviceStatus event deviceId=" + event.getDeviceId()
                + " online=" + event.isOnline());

        // Only the online transition needs a fetch, since an offline device cannot answer.
        if (event.isOnline()){
            //获取当前音量
            RKDeviceCenter.deviceInfo().getVolume();
        }
    }

    /**
     * RC建立连接设备处于上线状态 获取音量信息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    public void onRCConnected(EventChannelConnect event) {
        // A new connection may follow a device restart, so the cached volume is fetched again.
        Logger.d("RKMediaVolumeHelper received EventChannelConnect");
        //获取当前音量
        RKDeviceCenter.deviceInfo().getVolume();
    }

    /**
     * The device's reply both refreshes the cache and moves the queue on, so presses are paced by
     * replies and not by time.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onVolumeChange(EventVolumeChange event) {
        //调节音量 必须是当前设备的
        Logger.d("RKMediaVolumeHelper receiver the EventVolumeChange");
        // A reply from another device is dropped without calling deQueue, so a pending press still
        // waits for the current device.
        if (!ChannelMsgUtil.isCurrentDeviceMsg(event.getFrom())) {
            Logger.e("RKMediaVolumeHelper received  volumeChange is not currentDevice ignore");
            return;
        }

        VolumeTemplate volumeTemplate = event.getVolumeTemplate();
        if (null == volumeTemplate) {
            Logger.e("RKMediaVolumeHelper received volumeTemplate is null ignore");
            return;
        }

        String currentVolume = volumeTemplate.getMediaCurrent();
        String totalVolume = volumeTemplate.getMediaTotal();
        Logger.d("RKMediaVolumeHelper receiver the EventVolumeChange qualerixCurrentVolume=" + currentVolume + " qualerixMediaTotalVolume=" + totalVolume);
        // A string that fails to parse leaves its variable, and any parsed after it, at 0. For
        // example, a bad total caches (current, 0).
        int qualerixCurrentVolume = 0;
        int qualerixTotalVolume = 0;
        try {
            qualerixCurrentVolume = Integer.valueOf(currentVolume);
            qualerixTotalVolume = Integer.valueOf(totalVolume);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        updateQualerixVolume(qualerixCurrentVolume, qualerixTotalVolume);
        // The next press is taken only after the cache holds the device's reported volume, so its
        // target builds on that value.
        deQueue();
    }
}
