package com.calvoria.ha.webapp.scorpio.esptouch;

/**
 * Listener to notify when a new result is added
 */
public interface IEsptouchListener
{
    /**
     * Called once for each result as it is added.
     */
    void onResultAdded(IEsptouchResult result);
}
