/*
 * Carries a player's control state: whether the current media is liked, whether it loops, and a
 * free-text play state. Values come in through setters or the nested Builder, which fills one
 * instance and returns it from build.
 */
package com.qualerix.mobile.lib.entity.bean.media.v3;

import com.qualerix.mobile.lib.entity.BaseBean;

public class MediaPlayControlInfo extends BaseBean {

    /**
     * Both flags default to false and state to null when not set by a setter or Builder step.
     */
    private boolean like;//是否喜欢
    private boolean loop;//是否在循环播放
    private String state;//播放状态

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "MediaPlayControlInfo{" +
                "like=" + like +
                ", loop=" + loop +
                ", state='" + state + '\'' +
                '}';
    }


    /**
     * Each step writes one field on the instance made in the constructor and returns this, so
     * steps chain in any order.
     */
    public static class Builder{
        private MediaPlayControlInfo controlBean;

        public Builder() {
            controlBean = new MediaPlayControlInfo();
        }

        public Builder like(boolean like){
            controlBean.like = like;
            return this;
        }

        public Builder loop(boolean loop){
            controlBean.loop = loop;
            return this;
        }

        public Builder state(String state){
            controlBean.state = state;
            return this;
        }

        /**
         * Hands back the instance created in the constructor, not a copy, so further Builder calls
         * alter the object already returned.
         */
        public MediaPlayControlInfo build(){
            return controlBean;
        }
    }
}
