/*
 * Applies the control words of an old paragraph properties group to the ParagraphProperties object
 * the caller passes in. It uses its own RtfParagraphState and range helper rather than the
 * reader's current paragraph state. Text inside the group is discarded, and words without a
 * parameter are applied with 0. The return value tells the reader whether the word was recognised.
 */
package com.tf.writefilter.rtf.destinations.revision;

import com.tf.writefilter.rtf.ControlWord;
import com.tf.writefilter.rtf.RTFReader;
import com.tf.writefilter.rtf.destinations.RtfParagraphState;
import com.tf.writefilter.rtf.destinations.RtfDestinationBase;
import com.tf.writefilter.rtf.destinations.RtfRangeHelper;
import com.tf.writefilter.xmlmodel.w.ParagraphProperties;

/**
 * {\*\oldpprops ...}: 변경 전 문단 서식을 받은 속성에 적용한다.
 */
public class ParagraphRevisionDestination extends RtfDestinationBase {

    private ParagraphProperties properties;
    private RtfParagraphState state;

    public ParagraphRevisionDestination(RTFReader reader, ParagraphProperties properties) {
        super(reader);
        this.properties = properties;
        state = new RtfParagraphState(reader, new RtfRangeHelper(reader));
    }

    @Override
    public void handleText(String text) {
    }

    @Override
    public boolean handleControlWord(ControlWord ctrlWord) {
        return state.apply(properties, ctrlWord, 0);
    }

    @Override
    public boolean handleControlWordParam(ControlWord ctrlWord, int param) {
        return state.apply(properties, ctrlWord, param);
    }
}
