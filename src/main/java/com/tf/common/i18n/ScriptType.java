package com.tf.common.i18n;

/**
 * 글자가 속한 script 종류: 0 ASCII, 1 동아시아, 4 complex(오른쪽에서 왼쪽, 태국어 등), 5 그 밖의 high-ANSI,
 * 6 symbol font의 private use 영역.
 */
public class ScriptType {

    public static byte of(char c) {
        if (c < 0x80)
            return 0;
        if (c >= 0xF000 && c <= 0xF0FF)
            return 6;
        if ((c >= 0x1100 && c <= 0x11FF) || (c >= 0x2E80 && c <= 0x9FFF) || (c >= 0xA960 && c <= 0xA97F)
                || (c >= 0xAC00 && c <= 0xD7FF) || (c >= 0xF900 && c <= 0xFAFF) || (c >= 0xFE30 && c <= 0xFE4F)
                || (c >= 0xFF00 && c <= 0xFFEF))
            return 1;
        if ((c >= 0x0590 && c <= 0x08FF) || (c >= 0x0E00 && c <= 0x0E7F) || (c >= 0xFB1D && c <= 0xFDFF)
                || (c >= 0xFE70 && c <= 0xFEFF))
            return 4;
        return 5;
    }
}
