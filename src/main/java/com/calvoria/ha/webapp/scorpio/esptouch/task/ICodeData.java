/*
 * Empty marker interface; it declares nothing for implementers to provide.
 */
package com.calvoria.ha.webapp.scorpio.esptouch.task;

public interface ICodeData
{
}
