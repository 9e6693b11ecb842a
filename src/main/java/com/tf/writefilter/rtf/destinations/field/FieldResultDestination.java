/*
 * Forwards every text chunk, control word and group boundary of a field result to a text
 * destination, so the result becomes ordinary runs there. The handled or not-handled results come
 * back unchanged to the reader. FieldDestination extends this class and drops its text.
 */
package com.tf.writefilter.rtf.destinations.field;

import com.tf.writefilter.rtf.ControlWord;
import com.tf.writefilter.rtf.RTFReader;
import com.tf.writefilter.rtf.destinations.RtfDestinationBase;
import com.tf.writefilter.rtf.destinations.RtfTextDestination;

/**
 * {\fldrslt ...}: field의 결과. 글자, keyword, group을 text destination에 넘겨 보통 run으로 보인다.
 */
public class FieldResultDestination extends RtfDestinationBase {

    /**
     * The text destination that receives everything. It is shared with the enclosing text, so
     * group begins and ends change that destination's own group state.
     */
    private RtfTextDestination destination;

    public FieldResultDestination(RTFReader reader, RtfTextDestination destination) {
        super(reader);
        this.destination = destination;
    }

    @Override
    public void handleText(String text) {
        destination.handleText(text);
    }

    @Override
    public boolean handleControlWord(ControlWord ctrlWord) {
        return destination.handleControlWord(ctrlWord);
    }

    @Override
    public boolean handleControlWordParam(ControlWord ctrlWord, int param) {
        return destination.handleControlWordParam(ctrlWord, param);
    }

    @Override
    public void beginGroup() {
        destination.beginGroup();
    }

    @Override
    public void endGroup() {
        destination.endGroup();
    }
}
