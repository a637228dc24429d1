// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.model.album;

import com.google.gson.annotations.SerializedName;

public class Announcer {
    private String nickname;
    @SerializedName("avatar_url") private String avatarUrl;

    public String getNickname() { return nickname; }
    public String getAvatarUrl() { return avatarUrl; }
}
