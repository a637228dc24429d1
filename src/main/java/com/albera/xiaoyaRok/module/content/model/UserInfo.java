/*
 * Holds the user id, nickname and avatar address, set by name-based JSON parsing of the profile
 * answer.
 */
package com.albera.xiaoyaRok.module.content.model;

import com.albera.xiaoyaRok.annotation.NotProguard;

/**
 * The audio-content account's profile (profile/user_info), filled by name.
 */
@NotProguard
public class UserInfo {
    private String uid;
    private String nickname;
    private String avatar_url;
}
