/*
 * Groups the event strings sent over the RC channel. EventType names each category, while the
 * nested MediaEvent, VolumeEvent and HomebaseEvent interfaces list the event names that pair with
 * the Media, Volume and Homebase types. Bluetooth and the battery type have no matching event
 * interface here.
 */
package com.qualerix.mobile.lib.xbase.remotechannel.constants;

/**
 * rc交互下发的event
 */

public interface EventConstants {

    /**
     * Event type
     */
    interface EventType {
        String HOMEBASE = "Homebase";
        String VOLUME = "Volume";
        String MEDIA = "Media";
        /**
         * Unlike the other capitalised type values, this one is lowercase and equals
         * Topic.GET_BATTERY, so comparisons against it must use this exact casing.
         */
        String BATTERY = "get_battery";
        String BLUETOOTH = "Bluetooth";
    }

    /**
     * Media event
     */
    interface MediaEvent {
        String ON_PLAYING = "ON_PLAYING";
        String ON_PAUSED = "ON_PAUSED";
        String ON_RESUMED = "ON_RESUMED";
        String ON_STOPPED = "ON_STOPPED";
        String ON_LIKED = "ON_LIKED";
        String ON_DISLIKED = "ON_DISLIKED";
        String ON_LIKE_CANCELED = "ON_LIKE_CANCELED";
        String ON_LOOP = "ON_LOOP";
        String ON_LOOP_CANCELED = "ON_LOOP_CANCELED";
    }

    /**
     * Volume event
     */
    interface VolumeEvent {
        String ON_VOLUME_CHANGE = "ON_VOLUME_CHANGE";
    }

    /**
     * Home base event
     */
    interface HomebaseEvent {
        String ON_DEVICE_NEW = "ON_DEVICE_NEW";
        String ON_DEVICE_REMOVE = "ON_DEVICE_REMOVE";
        String ON_DEVICE_UPDATE = "ON_DEVICE_UPDATE";
    }
}
