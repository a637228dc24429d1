/*
 * Holds one shared VIP status value, which is set from outside after each exchange answer.
 */
package com.albera.xiaoyaRok.manager;

/**
 * Keeps the last answer of the VIP exchange service (ret: 0 granted, 1 failed, 2 no right,
 * 3 already exchanged, 4 see XmlySDKManager.dispatchVipResult).
 */
public class XmlyVipManager {

    private static final XmlyVipManager instance = new XmlyVipManager();

    /**
     * -1 means no answer has been stored yet, since answers use 0 to 4.
     */
    private int vipStatus = -1;

    public static XmlyVipManager getInstance() {
        return instance;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }
}
