package com.albera.xiaoyaRok.module.card.model;

/**
 * Template of a live-broadcast card; its items have the fields of a music card's.
 */
public class BroadcastTemplateBean extends MusicTemplateBean {
}
