/*
 * Carries an optional RoomBean: the no-argument constructor leaves room null, so callers of
 * getRoom must be ready for null.
 */
package com.qualerix.mobile.lib.entity.event.homebase;

import com.qualerix.mobile.lib.entity.bean.homebase.RoomBean;

public class EventRefreshRoom {
    private RoomBean room;

    public EventRefreshRoom() {
    }

    public EventRefreshRoom(RoomBean roomBean) {
        room = roomBean;
    }

    public RoomBean getRoom() {
        return room;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }
}
