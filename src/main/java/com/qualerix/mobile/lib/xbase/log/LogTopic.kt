package com.qualerix.mobile.lib.xbase.log

/**
 * RKLog Topic.
 */
enum class LogTopic(var value: String) {

    // Channel Message.
    CHANNEL_MESSAGE("channelMessage"),

    // MQTT.
    MQTT("mqtt"),

    // Account.
    ACCOUNT("account"),

    // Binder.
    BINDER("binder"),

    // Device.
    DEVICE("device"),

    // Skill.
    SKILL("skill"),

    // Crash.
    CRASH("crash"),

    // SDK.
    SDK("sdk")
}
