/*
 * Treats null and zero-length strings alike as empty.
 */
package com.tf.writefilter.rtf.util;

public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
