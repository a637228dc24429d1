/*
 * Aggregates home-level data: all homes, the selected home and room, recommended room names, a
 * guide flag, a notification, a header action and a bottom button. Every field holds the reference
 * it was set to. Nothing checks that currentHome appears in homes or that currentRoom belongs to
 * it, and any field may be null when unset.
 */
package com.qualerix.mobile.lib.entity.bean.homebase;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

public class HomeDO extends BaseBean {
    private List<HomeBean> homes;
    private HomeBean currentHome;
    private CurrentRoomBean currentRoom;
    private List<String> recommendRooms;
    private boolean showGuide;
    private NotificationBean notification;
    private HomeHeadActionBean action;
    private BottomButtonBean bottomButton;

    public HomeDO() {
    }

    public List<HomeBean> getHomes() {
        return this.homes;
    }

    public void setHomes(List<HomeBean> homes) {
        this.homes = homes;
    }

    public HomeBean getCurrentHome() {
        return this.currentHome;
    }

    public void setCurrentHome(HomeBean currentHome) {
        this.currentHome = currentHome;
    }

    public CurrentRoomBean getCurrentRoom() {
        return this.currentRoom;
    }

    public void setCurrentRoom(CurrentRoomBean currentRoom) {
        this.currentRoom = currentRoom;
    }

    public List<String> getRecommendRooms() {
        return this.recommendRooms;
    }

    public void setRecommendRooms(List<String> recommendRooms) {
        this.recommendRooms = recommendRooms;
    }

    /**
     * Named showGuide() rather than isShowGuide(). It returns false until set, since boolean
     * fields default to false.
     */
    public boolean showGuide() {
        return this.showGuide;
    }

    public void setShowGuide(boolean showGuide) {
        this.showGuide = showGuide;
    }

    public HomeHeadActionBean getAction() {
        return this.action;
    }

    public void setAction(HomeHeadActionBean action) {
        this.action = action;
    }

    public BottomButtonBean getBottomButton() {
        return this.bottomButton;
    }

    public void setBottomButton(BottomButtonBean bottomButton) {
        this.bottomButton = bottomButton;
    }

    /**
     * Prints homes, current home and room, recommended rooms, guide flag and notification. The
     * action and bottomButton fields are left out of the output.
     */
    public String toString() {
        return "HomeDO{homes=" + this.homes + "currentHome=" + this.currentHome + ", currentRoom=" + this.currentRoom + ", recommendRooms=" + this.recommendRooms + ", showGuide=" + this.showGuide + ", notification=" + this.notification + '}';
    }

    public NotificationBean getNotification() {
        return this.notification;
    }

    public void setNotification(NotificationBean notification) {
        this.notification = notification;
    }
}
