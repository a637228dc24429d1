/*
 * Mutable carrier for one RoomBean, which is passed to the constructor and can be replaced through
 * the setter, with no other state or logic.
 */
package com.qualerix.mobile.lib.entity.event.homebase;

import com.qualerix.mobile.lib.entity.bean.homebase.RoomBean;

public class EventCreatFirstRoom {
    private RoomBean room;

    public EventCreatFirstRoom(RoomBean roomBean) {
        room = roomBean;
    }

    public RoomBean getRoom() {
        return room;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }
}
