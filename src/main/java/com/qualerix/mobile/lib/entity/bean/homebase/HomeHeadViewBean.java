/*
 * Pairs one RoomBean with one HomeHeadActionBean. The two-argument constructor sets both at once,
 * while the no-arg form leaves both null for the setters to fill. Getters return the stored
 * references unchanged.
 */
package com.qualerix.mobile.lib.entity.bean.homebase;

import com.qualerix.mobile.lib.entity.BaseBean;

public class HomeHeadViewBean extends BaseBean {
    private RoomBean room;
    private HomeHeadActionBean actionBean;

    public HomeHeadViewBean() {
    }

    public HomeHeadViewBean(RoomBean room, HomeHeadActionBean actionBean) {
        this.room = room;
        this.actionBean = actionBean;
    }

    public RoomBean getRoom() {
        return this.room;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }

    public HomeHeadActionBean getActionBean() {
        return this.actionBean;
    }

    public void setActionBean(HomeHeadActionBean actionBean) {
        this.actionBean = actionBean;
    }
}
