/*
 * Reports SDK usage events, one event per call and one upload per event. Each method fills a
 * builder from SDKUTDataFactory with an event name, a description and up to three key/value string
 * pairs, then wraps it alone in a new UTRequest and uploads it. App- and account-level events use
 * the base builder and set no qualerixId. Device-scoped events use the device builder and also set
 * qualerixId to the same deviceId argument.
 */
package com.qualerix.mobile.sdk.ut;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.xbase.ut.bean.UTRequest;
import com.qualerix.mobile.lib.xbase.ut.bean.UTRequestData;

/**
 * Key slots fill in order key1, key2, key3, and every value is a string, so numbers are turned
 * into text before they are stored.
 */
public class SDKUTCenter {

    /**
     * Private so the class is used only through its static methods.
     */
    private SDKUTCenter() {

    }


    /**
     * Sdk Init.
     */
    public static void sdkInit() {
        /**
         * 项目接入
         */
        UTRequestData sdkInitData = SDKUTDataFactory.createBaseBuilder()
                .eventName("mobile.sdk.init")
                .description("SDK 启动，初始化")
                .key1("sdkVersion").value1("1.9.0")
                .build();
        // The literal in value1 matches the version the factory stamps on every event, so the two
        // must be changed together.
        UTRequest.newBuilder()
                .addUTData(sdkInitData)
                .upload();
    }

    /**
     * Account login.
     *
     * @param userId 用户 Id
     */
    public static void accountLogin(@NonNull String userId) {
        /**
         * 用户名密码登陆
         */
        UTRequestData accountLoginData = SDKUTDataFactory.createBaseBuilder()
                .eventName("mobile.sdk.account.login")
                .description("SDK 用户名密码登录")
                .key1("userId").value1(userId)
                .build();
        // The userId argument goes in key1, separate from the userId the base builder reads from
        // RKAccountCenter; the two are not compared.
        UTRequest.newBuilder()
                .addUTData(accountLoginData)
                .upload();
    }

    /**
     * Account token login.
     *
     * @param userId
     */
    public static void accountTokenLogin(@NonNull String userId) {
        /**
         * Token登陆
         */
        UTRequestData accountTokenLoginData = SDKUTDataFactory.createBaseBuilder()
                .eventName("mobile.sdk.account.tokenLogin")
                .description("SDK Token登录")
                .key1("userId").value1(userId)
                .build();
        // Same shape as accountLogin; in the uploaded data only the event name and description
        // tell password login from token login.
        UTRequest.newBuilder()
                .addUTData(accountTokenLoginData)
                .upload();
    }

    /**
     * Account logout
     *
     * @param userId
     */
    public static void accountLogout(@NonNull String userId) {
        /**
         * 用户登出
         */
        UTRequestData accountLogoutData = SDKUTDataFactory.createBaseBuilder()
                .eventName("mobile.sdk.account.logout")
                .description("SDK 用户登出")
                .key1("userId").value1(userId)
                .build();
        // The base builder reads the account's userId when the builder is created, which happens
        // before this upload, so the event carries whatever the account center holds at that
        // moment.
        UTRequest.newBuilder()
                .addUTData(accountLogoutData)
                .upload();
    }

    /**
     * Binder ble scan
     *
     * @param type
     */
    public static void binderBleScan(@NonNull String type) {
        /**
         * 开始扫描
         */
        UTRequestData binderBleScanData = SDKUTDataFactory.createBaseBuilder()
                .eventName("mobile.sdk.binder.ble.scan")
                .description("蓝牙扫描")
                .key1("type").value1(type)
                .build();
        // Uses the base builder, so no deviceId or deviceTypeId is attached; the scan type is the
        // only payload.
        UTRequest.newBuilder()
                .addUTData(binderBleScanData)
                .upload();
    }

    /**
     * Binder ble connect
     *
     * @param name device name
     */
    public static void binderBleConnect(@NonNull String name) {
        /**
         * 开始连接
         */
        UTRequestData binderBleConnectData = SDKUTDataFactory.createBaseBuilder()
                .eventName("mobile.sdk.binder.ble.connect")
                .description("蓝牙连接")
                .key1("name").value1(name)
                .build();
        // The device is identified only by the name in key1; no deviceId is known here, so the
        // base builder is used.
        UTRequest.newBuilder()
                .addUTData(binderBleConnectData)
                .upload();
    }

    /**
     * Binder ble send data
     *
     * @param ssid
     * @param pwd
     * @param bssid
     */
    public static void binderBleSendData(@NonNull String ssid, String pwd, String bssid) {
        /**
         * 发送数据
         */
        UTRequestData binderBleSendDataData = SDKUTDataFactory.createBaseBuilder()
                .eventName("mobile.sdk.binder.ble.sendData")
                .description("发送数据")
                .key1("ssid").value1(ssid)
                // the password itself is never uploaded, only whether one was given
                .key2("pwd").value2(TextUtils.isEmpty(pwd) ? "" : "******")
                .key3("bssid").value3(TextUtils.isEmpty(bssid) ? "" : bssid)
                .build();
        // Empty or null bssid and pwd both become "", so value2 and value3 are never null; for
        // example pwd "abc" is sent as "******" and pwd null as "". ssid is sent as given.
        UTRequest.newBuilder()
                .addUTData(binderBleSendDataData)
                .upload();
    }

    /**
     * Device list
     */
    public static void deviceList() {
        /**
         * 获取设备列表
         */
        UTRequestData deviceListData = SDKUTDataFactory.createBaseBuilder()
                .eventName("mobile.sdk.device.list")
                .description("获取设备列表")
                .build();
        // Account-level event, so there is no device id and no qualerixId.
        UTRequest.newBuilder()
                .addUTData(deviceListData)
                .upload();
    }

    /**
     * Device base info
     *
     * @param deviceId
     */
    public static void deviceBaseInfo(@NonNull String deviceId) {
        /**
         * 设备基本信息
         */
        UTRequestData deviceBaseInfoData = SDKUTDataFactory.createDeviceBuilder(deviceId)
                .eventName("mobile.sdk.device.baseInfo")
                .description("设备基本信息")
                .key1("deviceId").value1(deviceId)
                .build();
        // Device events set qualerixId on the request as well as deviceId in the data. Both come from
        // the same argument.
        UTRequest.newBuilder()
                .qualerixId(deviceId)
                .addUTData(deviceBaseInfoData)
                .upload();
    }

    /**
     * Device location
     *
     * @param deviceId
     */
    public static void deviceLocation(@NonNull String deviceId) {
        /**
         * 设备地理信息
         */
        UTRequestData deviceLocationData = SDKUTDataFactory.createDeviceBuilder(deviceId)
                .eventName("mobile.sdk.device.location")
                .description("设备地理信息")
                .key1("deviceId").value1(deviceId)
                .build();
        // Same pattern as the other device events: device builder, key1 deviceId, qualerixId on the
        // request.
        UTRequest.newBuilder()
                .qualerixId(deviceId)
                .addUTData(deviceLocationData)
                .upload();
    }

    /**
     * Device update nick
     *
     * @param deviceId
     */
    public static void deviceUpdateNick(@NonNull String deviceId) {
        /**
         * 更新昵称
         */
        UTRequestData deviceUpdateNickData = SDKUTDataFactory.createDeviceBuilder(deviceId)
                .eventName("mobile.sdk.device.updateNick")
                .description("更新昵称")
                .key1("deviceId").value1(deviceId)
                .build();
        // Only the device id is recorded; the event carries no nickname value.
        UTRequest.newBuilder()
                .qualerixId(deviceId)
                .addUTData(deviceUpdateNickData)
                .upload();
    }

    /**
     * Device version
     *
     * @param deviceId
     */
    public static void deviceVersion(@NonNull String deviceId) {
        /**
         * 系统版本
         */
        UTRequestData deviceVersionData = SDKUTDataFactory.createDeviceBuilder(deviceId)
                .eventName("mobile.sdk.device.version")
                .description("系统版本")
                .key1("deviceId").value1(deviceId)
                .build();
        // The id is stored three times: as the data's deviceId, as key1 and as qualerixId. If it
        // is empty, the factory skips deviceId and deviceTypeId, but key1 and qualerixId still
        // receive the empty string.
        UTRequest.newBuilder()
                .qualerixId(deviceId)
                .addUTData(deviceVersionData)
                .upload();
    }

    /**
     * Device update
     *
     * @param deviceId
     */
    public static void deviceUpdate(@NonNull String deviceId) {
        /**
         * 系统升级
         */
        UTRequestData deviceUpdateData = SDKUTDataFactory.createDeviceBuilder(deviceId)
                .eventName("mobile.sdk.device.update")
                .description("系统升级")
                .key1("deviceId").value1(deviceId)
                .build();
        // createDeviceBuilder looks the device up in RKDeviceCenter when this runs, so
        // deviceTypeId reflects that lookup at event time; if the lookup finds nothing,
        // deviceTypeId stays unset.
        UTRequest.newBuilder()
                .qualerixId(deviceId)
                .addUTData(deviceUpdateData)
                .upload();
    }

    /**
     * Device reset
     *
     * @param deviceId
     */
    public static void deviceReset(@NonNull String deviceId) {
        /**
         * 恢复出厂设置
         */
        UTRequestData deviceResetData = SDKUTDataFactory.createDeviceBuilder(deviceId)
                .eventName("mobile.sdk.device.reset")
                .description("恢复出厂设置\t")
                .key1("deviceId").value1(deviceId)
                .build();
        // The data is built before the request, so its timestamp and uuid come from
        // createBaseBuilder, not from the moment upload runs.
        UTRequest.newBuilder()
                .qualerixId(deviceId)
                .addUTData(deviceResetData)
                .upload();
    }

    /**
     * Device unbind
     *
     * @param deviceId
     */
    public static void deviceUnbind(@NonNull String deviceId) {
        /**
         * 解绑设备
         */
        UTRequestData deviceUnbindData = SDKUTDataFactory.createDeviceBuilder(deviceId)
                .eventName("mobile.sdk.device.unbind")
                .description("解绑设备")
                .key1("deviceId").value1(deviceId)
                .build();
        // If the device lookup finds nothing when this runs, deviceTypeId is left unset, while
        // deviceId, key1 and qualerixId still carry the id.
        UTRequest.newBuilder()
                .qualerixId(deviceId)
                .addUTData(deviceUnbindData)
                .upload();
    }

    /**
     * Skill alarm list
     *
     * @param deviceId
     */
    public static void skillAlarmList(@NonNull String deviceId) {
        /**
         * 获取闹钟列表
         */
        UTRequestData skillAlarmListData = SDKUTDataFactory.createDeviceBuilder(deviceId)
                .eventName("mobile.sdk.skill.alarm.list")
                .description("获取闹钟列表")
                .key1("deviceId").value1(deviceId)
                .build();
        // A list request carries only the device id; no alarm value is recorded.
        UTRequest.newBuilder()
                .qualerixId(deviceId)
                .addUTData(skillAlarmListData)
                .upload();
    }

    /**
     * Skill alarm add
     *
     * @param deviceId
     * @param alarm
     */
    public static void skillAlarmAdd(@NonNull String deviceId, @NonNull String alarm) {
        /**
         * 添加闹钟
         */
        UTRequestData skillAlarmAddData = SDKUTDataFactory.createDeviceBuilder(deviceId)
                .eventName("mobile.sdk.skill.alarm.add")
                .description("添加闹钟")
                .key1("deviceId").value1(deviceId)
                .key2("alarm").value2(alarm)
                .build();
        // The alarm string goes into value2 exactly as given; any formatting is up to the caller.
        UTRequest.newBuilder()
                .qualerixId(deviceId)
                .addUTData(skillAlarmAddData)
                .upload();
    }

    /**
     * Skill alarm delete
     *
     * @param deviceId
     * @param alarm
     */
    public static void skillAlarmDelete(@NonNull String deviceId, @NonNull String alarm) {
        /**
         * 删除闹钟
         */
        UTRequestData skillAlarmDeleteData = SDKUTDataFactory.createDeviceBuilder(deviceId)
                .eventName("mobile.sdk.skill.alarm.delete")
                .description("删除闹钟")
                .key1("deviceId").value1(deviceId)
                .key2("alarm").value2(alarm)
                .build();
        // Uses the same slots as skillAlarmAdd, so only the event name separates an add from a
        // delete in the data.
        UTRequest.newBuilder()
                .qualerixId(deviceId)
                .addUTData(skillAlarmDeleteData)
                .upload();
    }

    /**
     * Skill alarm update
     *
     * @param deviceId
     * @param oldAlarm
     * @param newAlarm
     */
    public static void skillAlarmUpdate(@NonNull String deviceId, @NonNull String oldAlarm, @NonNull String newAlarm) {
        /**
         * 更新闹钟
         */
        UTRequestData skillAlarmUpdateData = SDKUTDataFactory.createDeviceBuilder(deviceId)
                .eventName("mobile.sdk.skill.alarm.update")
                .description("更新闹钟")
                .key1("deviceId").value1(deviceId)
                .key2("oldAlarm").value2(oldAlarm)
                .key3("newAlarm").value3(newAlarm)
                .build();
        // All three slots are used, with the old alarm in key2 before the new one in key3.
        UTRequest.newBuilder()
                .qualerixId(deviceId)
                .addUTData(skillAlarmUpdateData)
                .upload();
    }

    /**
     * Skill remind list
     *
     * @param deviceId
     */
    public static void skillRemindList(@NonNull String deviceId) {
        /**
         * 获取提醒列表
         */
        UTRequestData skillRemindListData = SDKUTDataFactory.createDeviceBuilder(deviceId)
                .eventName("mobile.sdk.skill.remind.list")
                .description("获取提醒列表")
                .key1("deviceId").value1(deviceId)
                .build();
        // Like skillAlarmList, only the device id is sent.
        UTRequest.newBuilder()
                .qualerixId(deviceId)
                .addUTData(skillRemindListData)
                .upload();
    }

    /**
     * Skill remind delete
     *
     * @param deviceId
     * @param remind
     */
    public static void skillRemindDelete(@NonNull String deviceId, @NonNull String remind) {
        /**
         * 删除提醒
         */
        UTRequestData skillRemindDeleteData = SDKUTDataFactory.createDeviceBuilder(deviceId)
                .eventName("mobile.sdk.skill.remind.delete")
                .description("删除提醒")
                .key1("deviceId").value1(deviceId)
                .key2("remind").value2(remind)
                .build();
        // The remind text goes into value2 as given, the same layout as skillAlarmDelete.
        UTRequest.newBuilder()
                .qualerixId(deviceId)
                .addUTData(skillRemindDeleteData)
                .upload();
    }

    /**
     * VUI card list
     */
    public static void vuiCardList() {
        /**
         * 获取Card列表
         */
        UTRequestData vuiCardListData = SDKUTDataFactory.createBaseBuilder()
                .eventName("mobile.sdk.vui.card.list")
                .description("获取Card列表")
                .build();
        // Account-level, with no device and no keys, so the event holds only the base fields plus
        // name and description.
        UTRequest.newBuilder()
                .addUTData(vuiCardListData)
                .upload();
    }

    /**
     * VUI ASR
     *
     * @param deviceId
     * @param asr
     */
    public static void vuiASR(@NonNull String deviceId, @NonNull String asr) {
        /**
         * 发送 ASR
         */
        UTRequestData vuiASRData = SDKUTDataFactory.createDeviceBuilder(deviceId)
                .eventName("mobile.sdk.vui.asr")
                .description("发送 ASR")
                .key1("deviceId").value1(deviceId)
                .key2("asr").value2(asr)
                .build();
        // The ASR text is stored verbatim in value2.
        UTRequest.newBuilder()
                .qualerixId(deviceId)
                .addUTData(vuiASRData)
                .upload();
    }

    /**
     * VUI TTS
     *
     * @param deviceId
     * @param tts
     */
    public static void vuiTTS(@NonNull String deviceId, @NonNull String tts) {
        /**
         * 发送 TTS
         */
        UTRequestData vuiTTSData = SDKUTDataFactory.createDeviceBuilder(deviceId)
                .eventName("mobile.sdk.vui.tts")
                .description("发送 TTS")
                .key1("deviceId").value1(deviceId)
                .key2("tts").value2(tts)
                .build();
        // The TTS text is stored verbatim in value2, with the same layout as vuiASR.
        UTRequest.newBuilder()
                .qualerixId(deviceId)
                .addUTData(vuiTTSData)
                .upload();
    }

    /**
     * ASR correct create
     *
     * @param originText
     * @param targetText
     */
    public static void asrCorrectCreate(@NonNull String originText, @NonNull String targetText) {
        /**
         * 创建Asr纠错
         */
        UTRequestData asrErrorCorrectCreateData = SDKUTDataFactory.createBaseBuilder()
                .eventName("mobile.sdk.asrError.create")
                .description("创建Asr纠错")
                .key1("originText").value1(originText)
                .key2("targetText").value2(targetText)
                .build();
        // ASR correction events are account-level: they use the base builder and set no
        // qualerixId.
        UTRequest.newBuilder()
                .addUTData(asrErrorCorrectCreateData)
                .upload();
    }

    /**
     * ASR correct find
     *
     * @param originText
     */
    public static void asrCorrectFind(@NonNull String originText) {
        /**
         * 查询该Asr是否有纠错历史
         */
        UTRequestData asrErrorCorrectFindData = SDKUTDataFactory.createBaseBuilder()
                .eventName("mobile.sdk.asrError.find")
                .description("查询该Asr是否有纠错历史")
                .key1("originText").value1(originText)
                .build();
        // Only the original text is recorded for a lookup.
        UTRequest.newBuilder()
                .addUTData(asrErrorCorrectFindData)
                .upload();
    }

    /**
     * ASR correct update
     *
     * @param asrId
     * @param originText
     * @param targetText
     */
    public static void asrCorrectUpdate(long asrId, @NonNull String originText, @NonNull String targetText) {
        /**
         * 更新Asr纠错
         */
        UTRequestData asrCorrectUpdateData = SDKUTDataFactory.createBaseBuilder()
                .eventName("mobile.sdk.asrError.update")
                .description("更新Asr纠错")
                .key1("asrId").value1(asrId + "")
                .key2("originText").value2(originText)
                .key3("targetText").value3(targetText)
                .build();
        // The long id becomes text by concatenation, so 42 becomes "42" and -1 becomes "-1".
        UTRequest.newBuilder()
                .addUTData(asrCorrectUpdateData)
                .upload();
    }

    /**
     * ASR correct delete
     *
     * @param asrId
     */
    public static void asrCorrectDelete(long asrId) {
        /**
         * 删除Asr纠错
         */
        UTRequestData asrCorrectDeleteData = SDKUTDataFactory.createBaseBuilder()
                .eventName("mobile.sdk.asrError.delete")
                .description("删除Asr纠错")
                .key1("asrId").value1(asrId + "")
                .build();
        // The id is converted to text the same way as in asrCorrectUpdate.
        UTRequest.newBuilder()
                .addUTData(asrCorrectDeleteData)
                .upload();
    }

    /**
     * ASR correct history
     *
     * @param pageNumber
     * @param pageSize
     */
    public static void asrCorrectHistory(int pageNumber, int pageSize) {
        /**
         * 获取纠错历史列表
         */
        UTRequestData asrCorrectHistoryData = SDKUTDataFactory.createBaseBuilder()
                .eventName("mobile.sdk.asrError.history")
                .description("获取纠错历史列表")
                .key1("pageNumber").value1(pageNumber + "")
                .key2("pageSize").value2(pageSize + "")
                .build();
        // The ints are converted as given without range checks; for example pageNumber 1 and
        // pageSize 20 become "1" and "20", and zero or negative values pass through unchanged.
        UTRequest.newBuilder()
                .addUTData(asrCorrectHistoryData)
                .upload();
    }

    /**
     * Send TOPIC
     *
     * @param deviceId
     * @param topic
     * @param txt
     */
    public static void sendMessage(@NonNull String deviceId, @NonNull String topic, @NonNull String txt) {
        /**
         * 发送 TOPIC
         */
        UTRequestData sendMessageData = SDKUTDataFactory.createDeviceBuilder(deviceId)
                .eventName("mobile.sdk.vui.topic")
                .description("发送 TOPIC")
                .key1("deviceId").value1(deviceId)
                .key2("topic").value2(topic)
                .key3("txt").value3(txt)
                .build();
        // The event name sits under the vui namespace even though the method is named sendMessage;
        // topic and text fill key2 and key3.
        UTRequest.newBuilder()
                .qualerixId(deviceId)
                .addUTData(sendMessageData)
                .upload();
    }

    /**
     * Get night mode
     *
     * @param deviceId
     */
    public static void getNightMode(@NonNull String deviceId) {
        /**
         * 获取夜间模式
         */
        UTRequestData getNightModeData = SDKUTDataFactory.createDeviceBuilder(deviceId)
                .eventName("mobile.sdk.device.getNightMode")
                .description("夜间模式")
                .key1("deviceId").value1(deviceId)
                .build();
        // The description does not say get or update, so only the event name separates this from
        // updateNightMode.
        UTRequest.newBuilder()
                .qualerixId(deviceId)
                .addUTData(getNightModeData)
                .upload();
    }

    /**
     * Update night mode
     *
     * @param deviceId
     * @param startTime
     * @param endTime
     */
    public static void updateNightMode(@NonNull String deviceId, String startTime, String endTime) {
        /**
         * 更新夜间模式
         */
        UTRequestData updateNightModeData = SDKUTDataFactory.createDeviceBuilder(deviceId)
                .eventName("mobile.sdk.device.updateNightMode")
                .description("更新夜间模式")
                .key1("deviceId").value1(deviceId)
                .key2("startTime").value2(startTime)
                .key3("endTime").value3(endTime)
                .build();
        // startTime and endTime are stored as given with no empty check, unlike bssid in
        // binderBleSendData, so a null reaches value2 or value3 unchanged.
        UTRequest.newBuilder()
                .qualerixId(deviceId)
                .addUTData(updateNightModeData)
                .upload();
    }

}
