/*
 * Tracks which font slot a following \f fills. \loch, \hich, \dbch, \rtlch, \ltrch and \fcs set
 * the range, and RtfCharacterState reads it in applyFont and stores it when a group opens.
 */
package com.tf.writefilter.rtf.destinations;

import com.tf.writefilter.rtf.ControlWord;
import com.tf.writefilter.rtf.RTFReader;

/**
 * 현재 font range: \fN이 어느 font 자리에 들어가는지 정한다.
 */
public class RtfRangeHelper {

    static final int DEFAULT = 0;
    static final int LOCH = 1;
    static final int HICH = 2;
    static final int DBCH = 3;
    static final int COMPLEX = 4;

    private int fontRange = DEFAULT;

    public RtfRangeHelper(RTFReader reader) {
    }

    public boolean handleControlWord(ControlWord ctrlWord) {
        // \loch, \hich and \dbch return false although they change the range, so a caller chaining
        // handlers still offers them to later handlers; \rtlch and \ltrch return true.
        switch (ctrlWord.getId()) {
        case 261: // \loch
            fontRange = LOCH;
            return false;
        case 758: // \hich
            fontRange = HICH;
            return false;
        case 622: // \dbch
            fontRange = DBCH;
            return false;
        case 2070: // \rtlch
            fontRange = COMPLEX;
            return true;
        case 2071: // \ltrch
            fontRange = DEFAULT;
            return true;
        default:
            return false;
        }
    }

    public boolean handleControlWordParam(ControlWord ctrlWord, int param) {
        if (ctrlWord.getId() != 2072) // \fcs
            return false;
        // \fcs1 selects the complex range; any other value, such as \fcs0, returns to DEFAULT.
        fontRange = param == 1 ? COMPLEX : DEFAULT;
        return true;
    }

    public int getFontRange() {
        return fontRange;
    }

    public void setFontRange(int fontRange) {
        this.fontRange = fontRange;
    }
}
