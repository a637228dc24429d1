/*
 * Failure carries no code or message, so callers only learn that the publish did not succeed.
 */
package com.qualerix.mobile.lib.xbase.channel;

/**
 * Result of a publish on the device channel: onSucceed once the broker took the message.
 */
public interface IChannelPublishCallback {

    void onSucceed();

    void onFailed();
}
