/*
 * Marker interface that declares no methods, so implementing it adds no behaviour.
 */
package com.albera.xiaoyaRok.module.card.view;

public interface Rotatable {
}
