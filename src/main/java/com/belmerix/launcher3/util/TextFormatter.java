/*
 * Capitalises the first letter of a string or of each space-separated word, and keeps a suffix
 * table from thousand to quintillion.
 */
package com.belmerix.launcher3.util;

import android.text.TextUtils;

import java.util.TreeMap;

public final class TextFormatter {

    /**
     * Keys are powers of 1000, kept in ascending order because TreeMap sorts its keys.
     */
    public static final TreeMap<Long, String> suffixes = new TreeMap<Long, String>();

    static {
        TextFormatter.suffixes.put(1000L, "k");
        TextFormatter.suffixes.put(1000000L, "M");
        TextFormatter.suffixes.put(1000000000L, "G");
        TextFormatter.suffixes.put(1000000000000L, "T");
        TextFormatter.suffixes.put(1000000000000000L, "P");
        TextFormatter.suffixes.put(1000000000000000000L, "E");
    }

    public static String capitalize(String string) {
        if (TextUtils.isEmpty(string)) return string;
        if (string.length() <= 0) return string;
        // toUpperCase uses the default locale, so the result can depend on device language.
        return string.substring(0, 1).toUpperCase() + string.substring(1);
    }

    public static String capitalizeWords(String string) {
        int n;
        if (TextUtils.isEmpty(string)) return string;
        if (string.length() <= 0) return string;
        StringBuilder stringBuilder = new StringBuilder();
        // Repeated spaces give empty words that are rejoined unchanged, so "a  b" gives "A  B".
        // split drops trailing empties, so "a " gives "A".
        String[] words = string.split(" ");
        n = 0;
        while (n < words.length) {
            stringBuilder.append(TextFormatter.capitalize(words[n]));
            if (n < words.length - 1) {
                stringBuilder.append(" ");
            }
            ++n;
        }
        return stringBuilder.toString();
    }
}
