/*
 * Response carrying a user's voice accounts and lockStatus on top of HttpGWResponse. userId and
 * lockStatus can only be set through Lombok's builder, while voiceAccountInfo also has a setter so
 * the list can be replaced later.
 */
package com.qualerix.mobile.lib.entity.bean.account;

import com.qualerix.mobile.lib.xbase.httpgw.HttpGWResponse;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/** The voice-print accounts of a user and the lock state; also the body sent to devices on a lock change. */
@Getter
@Builder
public class GetVoiceAccountInfoListResponse extends HttpGWResponse {
    private String userId;
    private int lockStatus;
    @Setter
    private List<VoiceAccountInfo> voiceAccountInfo;
}
