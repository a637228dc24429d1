/*
 * Entity pairing a user with a chosen deviceId and qualerixNick. Lombok generates its getters,
 * setters, builder and all-fields constructor, and a null id lets the database assign the key.
 */
package com.qualerix.mobile.lib.database.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/** The device an account (user id) has selected. */
@Entity
@Getter
@Setter
@Builder
@AllArgsConstructor
public class SelectDevice {
    @Id(autoincrement = true)
    private Long id;
    private String user;
    private String deviceId;
    private String qualerixNick;
}
