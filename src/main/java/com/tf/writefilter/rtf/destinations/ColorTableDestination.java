/*
 * Parses the color table. \red, \green and \blue fill a pending component array, and each
 * semicolon registers one color with the reader, as six hex digits or as auto.
 */
package com.tf.writefilter.rtf.destinations;

import com.tf.writefilter.rtf.ControlWord;
import com.tf.writefilter.rtf.RTFReader;

/**
 * {\colortbl;\red255\green0\blue0;}: 색을 hex로 차례대로 등록한다. 성분이 없는 항목은 auto이다.
 */
public class ColorTableDestination extends RtfDestinationBase {

    private int[] rgb = null;

    public ColorTableDestination(RTFReader reader) {
        super(reader);
    }

    @Override
    public void handleText(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != ';')
                continue;
            // Example: \red255\green0\blue0; gives FF0000, and a bare leading ; gives auto. A
            // component that is not written stays 0.
            getReader().addColor(rgb == null ? "auto" : String.format("%02X%02X%02X", rgb[0], rgb[1], rgb[2]));
            rgb = null;
        }
    }

    @Override
    public boolean handleControlWord(ControlWord ctrlWord) {
        return false;
    }

    @Override
    public boolean handleControlWordParam(ControlWord ctrlWord, int param) {
        // Relies on ids 2111, 2112 and 2113 being consecutive, so \red, \green and \blue map to
        // slots 0, 1 and 2.
        int component = ctrlWord.getId() - 2111; // \red \green \blue
        if (component < 0 || component > 2)
            return false;
        if (rgb == null)
            rgb = new int[3];
        rgb[component] = param;
        return true;
    }
}
