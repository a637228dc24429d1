/*
 * Declares an empty public interface with no methods, usable only as a type marker.
 */
package com.albera.xiaoyaRok.net.bean;

public interface IJsonBean {
}
