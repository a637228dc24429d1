/*
 * Interface with no members; it declares nothing to implement.
 */
package com.albera.xiaoyaRok.player;

public interface PlayState {
}
