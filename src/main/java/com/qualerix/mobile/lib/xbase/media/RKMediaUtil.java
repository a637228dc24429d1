/*
 * Validates media event objects and converts between event names and the playback state kept in
 * their control info. autoCompleteControl runs the event through checkMediaEvent, fills in a
 * missing template and control info, then sets state, like or loop from the event name.
 * mappingPlayInfoData2Event works the other way, building a new event from a control info state.
 * The names in isStateEvent and isDisPlayEvent together cover exactly the names that
 * checkMediaEvent accepts.
 */
package com.qualerix.mobile.lib.xbase.media;

import android.text.TextUtils;

import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.media.cloud.MediaItem;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaPlayControlInfo;
import com.qualerix.mobile.lib.entity.bean.media.v3.template.MediaEventTemplate;
import com.qualerix.mobile.lib.entity.event.media.EventMediaV3;

public class RKMediaUtil {

    /**
     * Returns true only for a non-null event with a non-empty appid and one of ten known event
     * names. An unrecognised name returns false without logging.
     */
    public static boolean checkMediaEvent(EventMediaV3 event) {
        boolean result = false;
        if (event == null) {
            Logger.e("RKMediaUtil checkMediaEvent is null");
        } else if (TextUtils.isEmpty(event.getAppid())) {
            Logger.e("RKMediaUtil checkMediaEvent appId is null");
        } else {
            String subEvent = event.getEvent();
            if (TextUtils.isEmpty(subEvent)) {
                Logger.e(" RKMediaUtil checkMediaEvent event is null");
            } else {
                switch (subEvent) {
                    case "ON_PLAYING":
                    case "ON_PAUSED":
                    case "ON_STOPPED":
                    case "ON_RESUMED":
                    case "ON_LIKED":
                    case "ON_DISLIKED":
                    case "ON_LIKE_CANCELED":
                    case "ON_LOOP":
                    case "ON_LOOP_CANCELED":
                    case "ON_SPEED_MODIFIED":
                        result = true;
                        break;
                }
            }
        }
        return result;
    }

    /**
     * Covers the four names that change play state; isDisPlayEvent holds the other six.
     */
    public static boolean isStateEvent(String event) {
        boolean result = false;
        if (!TextUtils.isEmpty(event)) {
            switch (event) {
                case "ON_PLAYING":
                case "ON_PAUSED":
                case "ON_STOPPED":
                case "ON_RESUMED":
                    result = true;
                    break;
            }
        }
        return result;
    }

    public static boolean isDisPlayEvent(String event) {
        boolean result = false;
        if (!TextUtils.isEmpty(event)) {
            switch (event) {
                case "ON_LIKED":
                case "ON_DISLIKED":
                case "ON_LIKE_CANCELED":
                case "ON_LOOP":
                case "ON_LOOP_CANCELED":
                case "ON_SPEED_MODIFIED":
                    result = true;
                    break;
            }
        }
        return result;
    }

    /**
     * 自动补全ControlInfo各属性的空缺字段
     */
    public static void autoCompleteControl(EventMediaV3 mediaEventV3) {
        // checkMediaEvent guarantees that getEvent is non-empty, so the string switch below cannot
        // receive null.
        if (checkMediaEvent(mediaEventV3)) {
            MediaEventTemplate mediaEventTemplate = mediaEventV3.getTemplateBean();
            if (mediaEventTemplate == null) {
                Logger.w("RKMediaUtil templateBean is null auto new");
                mediaEventTemplate = new MediaEventTemplate();
                // New objects are attached to the event, so the changes made below are visible
                // through the event afterwards.
                mediaEventV3.setTemplateBean(mediaEventTemplate);
            }

            MediaPlayControlInfo controlInfo = mediaEventTemplate.getControlInfo();
            if (controlInfo == null) {
                Logger.w("RKMediaUtil controlInfo is null auto new");
                controlInfo = new MediaPlayControlInfo();
                mediaEventTemplate.setControlInfo(controlInfo);
            }

            String event = mediaEventV3.getEvent();
            // ON_SPEED_MODIFIED passes the check but has no case here, so for it control info is
            // only created if missing, never changed.
            switch (event) {
                case "ON_PLAYING":
                    controlInfo.setState("PLAYING");
                    break;
                case "ON_PAUSED":
                    controlInfo.setState("PAUSED");
                    break;
                case "ON_STOPPED":
                    controlInfo.setState("STOPPED");
                    break;
                // A resume is stored as PLAYING, so mappingPlayInfoData2Event later turns it into
                // ON_PLAYING rather than ON_RESUMED.
                case "ON_RESUMED":
                    controlInfo.setState("PLAYING");
                    break;
                case "ON_LIKED":
                    controlInfo.setLike(true);
                    break;
                // Both cancelling a like and disliking store like=false, so control info cannot
                // tell the two apart.
                case "ON_LIKE_CANCELED":
                case "ON_DISLIKED":
                    controlInfo.setLike(false);
                    break;
                case "ON_LOOP":
                    controlInfo.setLoop(true);
                    break;
                case "ON_LOOP_CANCELED":
                    controlInfo.setLoop(false);
                    break;
            }
        }
    }

    /**
     * Id, title and duration must all be non-empty. If any one is empty the check fails, and the
     * same combined message is logged whichever field it was.
     */
    public static boolean checkMediaItemParam(MediaItem mediaItem) {
        boolean result = false;
        if (mediaItem == null) {
            Logger.e("RKMediaUtil checkMediaItemParam mediaItem is null ");
        } else {
            if (!TextUtils.isEmpty(mediaItem.getId()) && !TextUtils.isEmpty(mediaItem.getTitle())
                    && !TextUtils.isEmpty(mediaItem.getDuration())) {
                result = true;
            } else {
                Logger.e("RKMediaUtil checkMediaItemParam duration or title or id is empty");
            }
        }
        return result;
    }

    /**
     * Returns null when data, its control info, the state or appid is missing. Otherwise the
     * version is fixed at "3.0.0" and from/to are copied from the template.
     */
    public static EventMediaV3 mappingPlayInfoData2Event(MediaEventTemplate data, String appid) {
        EventMediaV3 result = null;
        if (data != null) {
            MediaPlayControlInfo controlInfo = data.getControlInfo();
            if (controlInfo != null) {
                String state = controlInfo.getState();
                if (!TextUtils.isEmpty(state) && !TextUtils.isEmpty(appid)) {
                    EventMediaV3.Builder builder = new EventMediaV3.Builder()
                            .appid(appid)
                            .template(data)
                            .version("3.0.0")
                            .from(data.getFrom())
                            .to(data.getTo());
                    // Only PLAYING, PAUSED and STOPPED set an event name. Any other non-empty
                    // state still builds an event, and this method leaves its event name unset.
                    switch (state) {
                        case "PLAYING":
                            builder.event("ON_PLAYING");
                            break;
                        case "PAUSED":
                            builder.event("ON_PAUSED");
                            break;
                        case "STOPPED":
                            builder.event("ON_STOPPED");
                            break;
                    }

                    result = builder.build();
                }
            }
        }
        return result;
    }

}
