/*
 * Empty marker interface with no methods for implementers to provide.
 */
package com.calvoria.ha.webapp.scorpio.esptouch;

public interface IEsptouchTask {}
