/*
 * Exposes one read-only success flag from the answer.
 */
package com.albera.xiaoyaRok.model;

/**
 * Answer of the play-on-speaker request.
 */
public class VoicePlayResponseBean {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
