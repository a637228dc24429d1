/*
 * Returns cards with a flag for whether more remain, or a string error code and message.
 */
package com.qualerix.mobile.home.lib.callback;

import com.qualerix.mobile.lib.entity.bean.channel.CardMsgBean;

import java.util.List;

/**
 * 卡片列表回调
 */
public interface IGetCardsCallback {
    void onGetCardsSucceed(List<CardMsgBean> cardList, boolean hasMore);

    void onGetCardsFailed(String errorCode, String errorMsg);
}
