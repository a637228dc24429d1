package com.ximalaya.ting.android.xdeviceframework.model;

/** An XDCS event reporting an error (module, time, type ERROR and reason in props). */
public class ErrorEvent extends CommonEvent {
}
