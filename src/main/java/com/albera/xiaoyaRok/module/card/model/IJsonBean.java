/*
 * Marker interface with no methods, implemented by JSON beans.
 */
package com.albera.xiaoyaRok.module.card.model;

public interface IJsonBean {

}
