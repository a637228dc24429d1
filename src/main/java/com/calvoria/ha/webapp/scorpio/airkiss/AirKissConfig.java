/*
 * Holds the SSID and password that an AirKiss run encodes, with null turned into an empty string.
 * It also holds a random key chosen once per instance for the device to echo back.
 */
package com.calvoria.ha.webapp.scorpio.airkiss;

import java.util.Random;

/**
 * The network an AirKiss run sends, and the random key the device echoes back when it has joined.
 */
public final class AirKissConfig {

    private final String ssid;
    private final String password;
    private final char key;

    public AirKissConfig(String ssid, String password) {
        // Empty strings let the encoder call getBytes on both fields without a null check.
        this.ssid = ssid == null ? "" : ssid;
        this.password = password == null ? "" : password;
        // 1..127: never 0, so the sender's zero-filled packets can't pass for the device's answer
        this.key = (char) (new Random().nextInt(127) + 1);
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public char getKey() {
        return key;
    }
}
