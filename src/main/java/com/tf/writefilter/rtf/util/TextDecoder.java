/*
 * Turns bytes in a Windows code page into a String through Java's charset names.
 */
package com.tf.writefilter.rtf.util;

import java.nio.charset.Charset;

public class TextDecoder {

    /**
     * Windows code page의 byte들을 문자열로 바꾼다. 모르는 code page는 1252로 읽는다.
     */
    public static String decode(byte[] bytes, int codePage) {
        String charset;
        // For example, 949 maps to MS949, 1251 to windows-1251 and 65001 to UTF-8, while 0 or 437
        // fall back to windows-1252. Charset.forName throws if the runtime lacks the chosen
        // charset.
        if (codePage == 874 || codePage == 932 || codePage == 936 || codePage == 949 || codePage == 950)
            charset = "MS" + codePage;
        else if (codePage >= 1250 && codePage <= 1258)
            charset = "windows-" + codePage;
        else if (codePage == 65001)
            charset = "UTF-8";
        else
            charset = "windows-1252";
        return new String(bytes, Charset.forName(charset));
    }
}
