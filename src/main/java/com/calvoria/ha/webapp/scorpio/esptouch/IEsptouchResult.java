/*
 * Result type passed to IEsptouchListener, exposing only a BSSID string.
 */
package com.calvoria.ha.webapp.scorpio.esptouch;

public interface IEsptouchResult
{
    String getBssid();
}
