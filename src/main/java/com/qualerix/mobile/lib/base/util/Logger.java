/*
 * Every level method goes to log, which walks a new stack trace to pick the tag.
 */
package com.qualerix.mobile.lib.base.util;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Log facade: the tag is the calling class (classes added by addIgnoreClazz are skipped, so their
 * callers are named instead); every argument is joined into the message.
 */
public class Logger {

    /**
     * Holds fully qualified outer class names; nested classes are matched through their outer
     * name.
     */
    private static final Set<String> ignoreClazz = new HashSet<>();

    public static void addIgnoreClazz(String clazzName) {
        ignoreClazz.add(clazzName);
    }

    public static void d(Object... msgs) {
        log(Log.DEBUG, msgs);
    }

    public static void i(Object... msgs) {
        log(Log.INFO, msgs);
    }

    public static void w(Object... msgs) {
        log(Log.WARN, msgs);
    }

    public static void e(Object... msgs) {
        log(Log.ERROR, msgs);
    }

    private static void log(int priority, Object... msgs) {
        String tag = "Logger";
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String clazz = element.getClassName();
            // Cuts off the nested or lambda suffix, e.g. com.a.Foo$1 becomes com.a.Foo, so inner
            // classes share their outer class's tag.
            String outer = clazz.contains("$") ? clazz.substring(0, clazz.indexOf('$')) : clazz;
            if (!clazz.equals(Logger.class.getName()) && !ignoreClazz.contains(outer)) {
                tag = outer.substring(outer.lastIndexOf('.') + 1) + "(" + element.getLineNumber() + ")";
                break;
            }
        }
        StringBuilder builder = new StringBuilder();
        if (msgs != null) {
            for (Object msg : msgs) {
                // A Throwable becomes its full stack trace and anything else goes through
                // String.valueOf, so null prints "null"; nothing is put between arguments.
                builder.append(msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg));
            }
        }
        Log.println(priority, tag, builder.toString());
    }
}
