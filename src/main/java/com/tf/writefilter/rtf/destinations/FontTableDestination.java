/*
 * Parses the font table. \f sets the font number and \fcharset sets a code page. Text up to each
 * semicolon becomes the font name, which is registered with the reader together with that number
 * and code page.
 */
package com.tf.writefilter.rtf.destinations;

import com.tf.writefilter.rtf.ControlWord;
import com.tf.writefilter.rtf.RTFReader;

/**
 * {\fonttbl{\f0\fcharset0 name;}...}: font의 이름과, \fcharset에서 정해지는 code page.
 */
public class FontTableDestination extends RtfDestinationBase {

    /**
     * Not reset after a semicolon, so the number carries over to the next entry unless a new \f
     * appears.
     */
    private int number = 0;
    private int codePage = 0;
    private StringBuffer name = new StringBuffer();

    public FontTableDestination(RTFReader reader) {
        super(reader);
    }

    @Override
    public void handleText(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != ';') {
                name.append(text.charAt(i));
                continue;
            }
            // The name is trimmed, so spaces around it, for example after the keywords, are
            // dropped.
            getReader().addFont(number, name.toString().trim(), codePage);
            name.setLength(0);
            // Resetting to 0 after each entry means a font without \fcharset is registered with
            // code page 0, not with the previous font's code page.
            codePage = 0;
        }
    }

    @Override
    public boolean handleControlWord(ControlWord ctrlWord) {
        return false;
    }

    @Override
    public boolean handleControlWordParam(ControlWord ctrlWord, int param) {
        switch (ctrlWord.getId()) {
        case 2063: // \f
            number = param;
            return true;
        case 2110: // \fcharset
            codePage = toCodePage(param);
            return true;
        default:
            return false;
        }
    }

    /**
     * Maps an RTF charset number to a Windows code page: for example, 129 gives 949 and 204 gives
     * 1251. Charset 0 and any unlisted value fall through to 1252.
     */
    private static int toCodePage(int charset) {
        switch (charset) {
        case 128:
            return 932;
        case 129:
            return 949;
        case 134:
            return 936;
        case 136:
            return 950;
        case 161:
            return 1253;
        case 162:
            return 1254;
        case 163:
            return 1258;
        case 177:
            return 1255;
        case 178:
            return 1256;
        case 186:
            return 1257;
        case 204:
            return 1251;
        case 222:
            return 874;
        case 238:
            return 1250;
        default:
            return 1252;
        }
    }
}
