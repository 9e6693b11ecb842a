/*
 * Applies the control words of an old character properties group to the RunProperties object the
 * caller passes in. It uses its own RtfCharacterState and range helper rather than the reader's
 * current character state. Text inside the group is discarded, and words without a parameter are
 * applied with 0. The return value tells the reader whether the word was recognised.
 */
package com.tf.writefilter.rtf.destinations.revision;

import com.tf.writefilter.rtf.ControlWord;
import com.tf.writefilter.rtf.RTFReader;
import com.tf.writefilter.rtf.destinations.RtfCharacterState;
import com.tf.writefilter.rtf.destinations.RtfDestinationBase;
import com.tf.writefilter.rtf.destinations.RtfRangeHelper;
import com.tf.writefilter.xmlmodel.w.RunProperties;

/**
 * {\*\oldcprops ...}: 변경 전 글자 서식을 받은 속성에 적용한다.
 */
public class RunRevisionDestination extends RtfDestinationBase {

    private RunProperties properties;
    private RtfCharacterState state;

    public RunRevisionDestination(RTFReader reader, RunProperties properties) {
        super(reader);
        this.properties = properties;
        state = new RtfCharacterState(reader, new RtfRangeHelper(reader));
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
