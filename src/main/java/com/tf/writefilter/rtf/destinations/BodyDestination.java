/*
 * Text destination for the document body that writes into the given body element through its own
 * controller. On \footnote or \annotation it pushes a footnote or annotation destination onto the
 * reader and passes itself as the parent. Every other keyword goes to the inherited text handling.
 */
package com.tf.writefilter.rtf.destinations;

import com.tf.writefilter.rtf.ControlWord;
import com.tf.writefilter.rtf.RTFReader;
import com.tf.writefilter.rtf.destinations.comment.AnnotationDestination;
import com.tf.writefilter.rtf.destinations.ftnedn.FootnoteDestination;
import com.tf.writefilter.xmlmodel.XmlElement;

/**
 * 문서 본문. 각주와 메모를 시작한다.
 */
public class BodyDestination extends RtfTextDestination {

    public BodyDestination(RTFReader reader, XmlElement body) {
        super(reader, new RtfDestinationController(body));
    }

    @Override
    public boolean handleControlWord(ControlWord ctrlWord) {
        switch (ctrlWord.getId()) {
        case 2101: // \footnote
            getReader().pushDestination(new FootnoteDestination(getReader(), this));
            return true;
        case 2103: // \annotation
            getReader().pushDestination(new AnnotationDestination(getReader(), this));
            return true;
        default:
            return super.handleControlWord(ctrlWord);
        }
    }
}
