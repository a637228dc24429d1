/*
 * Supplies guide codes and data codes, each as an array of byte arrays.
 */
package com.calvoria.ha.webapp.scorpio.esptouch.task;

public interface IEsptouchGenerator
{
    byte[][] getGuideCodes();

    byte[][] getDataCodes();
}
