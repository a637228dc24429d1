/*
 * Holds a user's nick, sex and birthday as strings; there are only setters, each replaces its
 * field, and any field may be left null.
 */
package com.qualerix.mobile.lib.xbase.account.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * 用户资料：昵称、性别、生日
 */
public class UserInfoBean extends BaseBean {

    private String nick;
    private String sex;
    private String birthday;

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
