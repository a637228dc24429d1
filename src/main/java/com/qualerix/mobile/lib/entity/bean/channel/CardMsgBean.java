/*
 * Card message value with a Lombok builder, no-arg and all-args constructors, and getters but no
 * setters. dbId is a primitive int, so a card built without it reads 0. The getter hands out the
 * msgStamp Date reference itself.
 */
package com.qualerix.mobile.lib.entity.bean.channel;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * A card (the speaker's answer) sent by a device, or read from the card list: its JSON text and
 * time, and (from the list) its id there, by which older cards are asked for.
 */
@Getter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CardMsgBean extends BaseBean {
    private int dbId;
    private String from;
    private String to;
    private String msgTopic;
    private String msgTxt;
    private Date msgStamp;
}
