/*
 * Holds the version strings for three protocols: RC interaction, NLP and the third-party app
 * (media) protocol, each stored as a String.
 */
package com.qualerix.mobile.lib.xbase.remotechannel.constants;

/**
 * rc交互的版本
 */

public interface Version {

    /**
     * RC 交互的版本
     */
    interface RCVersion {
        String VERSION_1 = "1";
        String VERSION_2 = "2";
        /**
         * OK is not a version number; it sits beside the RC versions as a plain status string.
         */
        String OK = "ok";
    }

    /**
     * NLP 的版本
     */
    interface NLPVersion {
        String VERSION_1 = "1.0";
    }

    /**
     * 三方应用协议的版本
     */
    interface MediaVersion {
        String VERSION_000 = "0.0.0";
        String VERSION_100 = "1.0.0";
        String VERSION_200 = "2.0.0";
        String VERSION_300 = "3.0.0";
    }
}
