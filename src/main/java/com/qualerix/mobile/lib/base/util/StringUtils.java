/*
 * Case-insensitive handling of a "tts" prefix.
 */
package com.qualerix.mobile.lib.base.util;

public class StringUtils {

    private static final String TTS = "tts";

    /** Whether the text starts with "tts", in any case. */
    public static boolean isStartsWithTts(String text) {
        // regionMatches is false when text is shorter than three characters, so "t" gives false
        // without an exception.
        return text != null && text.regionMatches(true, 0, TTS, 0, TTS.length());
    }

    /** Writes a leading "tts" (any case) in lower case, e.g. "TTS hello" gives "tts hello". */
    public static String lowerTts(String text) {
        return isStartsWithTts(text) ? TTS + text.substring(TTS.length()) : text;
    }
}
