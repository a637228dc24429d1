/*
 * Interface with no members, implemented by AudioPlayer.
 */
package com.albera.xiaoyaRok.player;

public interface IPlayComplete {
}
