/*
 * Read-only holder of the single tts sentence.
 */
package com.albera.xiaoyaRok.module.card.model;

/**
 * Template of a plain chat card: the sentence the device answered.
 */
public class ChatTemplateBean {
    private String tts;

    public String getTts() {
        return tts;
    }
}
