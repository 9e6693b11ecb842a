package com.tf.writefilter.rtf.destinations.field;

import com.tf.writefilter.rtf.ControlWord;
import com.tf.writefilter.rtf.RTFReader;
import com.tf.writefilter.rtf.destinations.RtfTextDestination;

/**
 * {\field ...}: \fldinst의 글자는 보이지 않는다. 다른 keyword와 group은 text destination에 넘기므로
 * \fldrslt는 거기서 결과를 시작한다.
 */
public class FieldDestination extends FieldResultDestination {

    public FieldDestination(RTFReader reader, RtfTextDestination destination) {
        super(reader, destination);
    }

    @Override
    public void handleText(String text) {
    }

    @Override
    public boolean handleControlWord(ControlWord ctrlWord) {
        if (ctrlWord.getId() == 2100) // \fldinst
            return true;
        return super.handleControlWord(ctrlWord);
    }
}
