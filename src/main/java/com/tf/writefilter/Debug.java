/*
 * Runs development checks that act only when the tf.debug system property is true; a failing check
 * prints its message and, when fatal, throws IllegalStateException.
 */
package com.tf.writefilter;

/**
 * 개발 중의 검사. system property tf.debug가 true일 때만 동작한다.
 */
public class Debug {

    public static final boolean ENABLED = Boolean.getBoolean("tf.debug");

    public static void check(boolean condition, String message) {
        verify(condition, message, true);
    }

    public static void verify(boolean condition, String message, boolean fatal) {
        if (!ENABLED || condition)
            return;
        System.out.println(message);
        if (fatal)
            throw new IllegalStateException(message);
    }
}
