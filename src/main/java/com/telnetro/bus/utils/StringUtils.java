package com.telnetro.bus.utils;

/**
 * Text helpers for recognised speech.
 */
public class StringUtils {
    /**
     * Each character maps to the one at the same index in LOWER, so both strings must keep equal
     * length; 〇 gives 0 and 两 gives 2.
     */
    private static final String UPPER = "零〇一幺二两三四五六七八九";
    private static final String LOWER = "0011223456789";

    /**
     * Turns spoken Chinese digits into Arabic ones, e.g. "幺二三" gives "123"; other characters
     * stay as they are.
     */
    public static String numberUppToLow(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            int index = UPPER.indexOf(c);
            sb.append(index == -1 ? c : LOWER.charAt(index));
        }
        return sb.toString();
    }
}
