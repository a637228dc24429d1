package com.qualerix.mobile.lib.entity.bean.channel;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.Date;

import lombok.Builder;
import lombok.Getter;

/**
 * A voice-interaction card from the speaker (channel topic "card") or from the card list.
 */
@Getter
@Builder
public class CardMsgBean extends BaseBean {
    private String from;
    private String to;
    private String msgTopic;
    private String msgTxt;
    private Date msgStamp;
}
