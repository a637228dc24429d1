/*
 * Mutable carrier for one RoomBean; because the field is package-private, same-package code can
 * bypass the accessors.
 */
package com.qualerix.mobile.lib.entity.event.homebase;

import com.qualerix.mobile.lib.entity.bean.homebase.RoomBean;

public class EventDeleteRoom {
    RoomBean room;

    public EventDeleteRoom(RoomBean room) {
        this.room = room;
    }

    public RoomBean getRoom() {
        return room;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }
}
