package com.albera.xiaoyaRok.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * Format count: below 10000 as-is, else truncated to one decimal in 万 or 亿, i.e.
     * 2000  to 2000
     * 20000 to 2万
     * */
    public static String formatCount(long count) {
        // Negative counts are always below 10,000, so they come back unformatted.
        if (count < 10_000) return String.valueOf(count);
        // Values from 10,000 up to 99,999,999 go to 万: dividing by 1,000 keeps one extra digit for
        // the decimal, e.g. 123456 becomes 123 and then "12.3万".
        if (count / 10_000 < 10_000) return formatWithUnit(count / 1_000, "万");
        // Larger values are divided by 10,000,000, keeping one decimal digit of 亿, e.g.
        // 250,000,000 becomes 25 and then "2.5亿".
        return formatWithUnit(count / 10_000 / 1_000, "亿");
    }

    /**
     * count holds the value in tenths of the unit. A last digit of 0 drops the decimal (20 becomes
     * "2万"); otherwise a dot goes before the last digit (123 becomes "12.3万").
     */
    private static String formatWithUnit(long count, String unit) {
        String format;
        if (count % 10 == 0) {
            format = count / 10 + unit;
        }
        else {
            String format1 = String.valueOf(count);
            int len = format1.length();
            format = format1.substring(0, len - 1) + "." + format1.substring(len - 1, len) + unit;
        }
        return format;
    }

    /**
     * Date of a time in milliseconds, e.g. "2019-03-08".
     */
    public static String formatTime(long timeMillis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date(timeMillis));
    }

    /**
     * Length in seconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatDuration(int seconds) {
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s) : String.format(java.util.Locale.US, "%02d:%02d", m, s);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Splits with no limit and without empty tokens, so adjacent separators collapse, e.g. "a,,b"
     * gives ["a", "b"].
     */
    public static String[] split(String str, String separatorChars) {
        return splitWithLimit(str, separatorChars, -1, false);
    }

    /**
     * Performs the logic for the <code>split</code> method, with an optional
     * maximum array length.
     *
     * @param str the String to parse, may be <code>null</code>
     * @param separatorChars the separate character
     * @param max the maximum number of elements to include in the array. A zero
     *            or negative value implies no limit.
     * @param preserveAllTokens if <code>true</code>, adjacent separators
     *            results in empty strings in the array.
     * @return an array of parsed Strings, <code>null</code> if null String
     *         input
     */
    private static String[] splitWithLimit(String str, String separatorChars,
            int max, boolean preserveAllTokens) {
        // Shortcut for speed
            if (str == null) {
                return null;
            }
            int len = str.length();
            if (len == 0) {
                return EMPTY_ARRAY;
            }
            List list = new ArrayList();
            // Counts the token being built, plus one. When it reaches max, the rest of the string
            // becomes the last token.
            int sizePlus1 = 1;
            int i = 0, start = 0;
            boolean match = false;
            boolean lastMatch = false;
            if (separatorChars == null) {
                // Null separator means use whitespace
                while (i < len) {
                    if (Character.isWhitespace(str.charAt(i))) {
                        if (match || preserveAllTokens) {
                            lastMatch = true;
                            // On reaching the limit, i jumps to the end so the substring takes the
                            // whole remainder, and lastMatch is cleared so the tail is not added
                            // twice.
                            if (sizePlus1++ == max) {
                                i = len;
                                lastMatch = false;
                            }
                            list.add(str.substring(start, i));
                            match = false;
                        }
                        // Skips the separator. The next token starts after it, whether or not a
                        // token was emitted.
                        start = ++i;
                        continue;
                    }
                    lastMatch = false;
                    match = true;
                    i++;
                }
            } else if (separatorChars.length() == 1) {
                // Optimise 1 character case
                char sep = separatorChars.charAt(0);
                while (i < len) {
                    if (str.charAt(i) == sep) {
                        if (match || preserveAllTokens) {
                            lastMatch = true;
                            if (sizePlus1++ == max) {
                                i = len;
                                lastMatch = false;
                            }
                            list.add(str.substring(start, i));
                            match = false;
                        }
                        start = ++i;
                        continue;
                    }
                    lastMatch = false;
                    match = true;
                    i++;
                }
            } else {
                // standard case
                while (i < len) {
                    if (separatorChars.indexOf(str.charAt(i)) >= 0) {
                        if (match || preserveAllTokens) {
                            lastMatch = true;
                            if (sizePlus1++ == max) {
                                i = len;
                                lastMatch = false;
                            }
                            list.add(str.substring(start, i));
                            match = false;
                        }
                        start = ++i;
                        continue;
                    }
                    lastMatch = false;
                    match = true;
                    i++;
                }
            }
            // Adds the trailing token. With preserveAllTokens, a trailing separator gives a final
            // empty string.
            if (match || preserveAllTokens && lastMatch) {
                list.add(str.substring(start, i));
            }
            // Passing the shared empty array lets toArray return a typed String[]. An input made
            // only of separators gives an empty array.
            return (String[]) list.toArray(EMPTY_ARRAY);
    }

    public static SpannableString highlight(String content, String highlightKeyword, int highlightColor, int start_offset, int end_offset) {
        SpannableString spannableString;
        if (TextUtils.isEmpty(content)) {
            spannableString = new SpannableString("");
        } else {
            spannableString = new SpannableString(content);

            String highlightStr = highlightKeyword;
            // The keyword is quoted before compiling, so its metacharacters are taken literally.
            // A null keyword makes Pattern.quote throw.
            Pattern p = Pattern.compile(Pattern.quote(highlightStr));
            Matcher m = p.matcher(content);

            while (m.find()) {
                // The offsets widen each span beyond the match. If they push it outside 0..length,
                // setSpan throws.
                spannableString.setSpan(new ForegroundColorSpan(highlightColor), m.start() - start_offset, m.end() + end_offset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    public static final String[] EMPTY_ARRAY = new String[0];
}
