/*
 * Carries an action, a type and a list of WakeUpSoundBeanV2 entries for a wakeup sound
 * notification. Instances come from builder(): the nested builder gathers the three values in any
 * order, and build() hands them to the package-private constructor. The setters can still change a
 * bean afterwards. The list is kept by reference, so edits to the caller's list show through
 * getWakeupSoundEffects().
 */
package com.qualerix.mobile.lib.entity.bean.device.customv2;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

public class NotifyWakeupV2Bean extends BaseBean {

    private String action;
    private String type;

    private List<WakeUpSoundBeanV2> wakeupSoundEffects;

    public void setAction(String action) {
        this.action = action;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWakeupSoundEffects(List<WakeUpSoundBeanV2> wakeupSoundEffects) {
        this.wakeupSoundEffects = wakeupSoundEffects;
    }

    /**
     * Stores each argument as given, nulls included; code outside this package reaches it only
     * through the builder.
     */
    NotifyWakeupV2Bean(String action, String type, List<WakeUpSoundBeanV2> wakeupSoundEffects) {
        this.action = action;
        this.type = type;
        this.wakeupSoundEffects = wakeupSoundEffects;
    }

    public static NotifyWakeupV2BeanBuilder builder() {
        return new NotifyWakeupV2BeanBuilder();
    }

    public String getAction() {
        return this.action;
    }

    public String getType() {
        return this.type;
    }

    public List<WakeUpSoundBeanV2> getWakeupSoundEffects() {
        return this.wakeupSoundEffects;
    }

    public static class NotifyWakeupV2BeanBuilder {
        private String action;
        private String type;
        private List<WakeUpSoundBeanV2> wakeupSoundEffects;

        NotifyWakeupV2BeanBuilder() {
        }

        public NotifyWakeupV2BeanBuilder action(String action) {
            this.action = action;
            return this;
        }

        public NotifyWakeupV2BeanBuilder wakeupSoundEffects(List<WakeUpSoundBeanV2> wakeupSoundEffects) {
            this.wakeupSoundEffects = wakeupSoundEffects;
            return this;
        }

        /**
         * Each call makes a new bean from the builder's current values, so one builder can yield
         * several beans that share the same list. Any value never set stays null.
         */
        public NotifyWakeupV2Bean build() {
            return new NotifyWakeupV2Bean(this.action, this.type, this.wakeupSoundEffects);
        }

        public NotifyWakeupV2BeanBuilder type(String type) {
            this.type = type;
            return this;
        }

        @Override
        public String toString() {
            return "NotifyWakeupV2Bean.NotifyWakeupV2BeanBuilder(action=" + this.action + ", type=" + this.type + ", wakeupSoundEffects=" + this.wakeupSoundEffects + ")";
        }
    }
}
