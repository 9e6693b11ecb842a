/*
 * Collects footnote paragraphs into a FootnoteReference through the controller. On end, it adds
 * that reference to the parent and then passes null text to the parent. If \ftnalt arrives, an
 * endnote destination is pushed to take over the rest of the group, and this instance's end does
 * nothing.
 */
package com.tf.writefilter.rtf.destinations.ftnedn;

import com.tf.writefilter.rtf.ControlWord;
import com.tf.writefilter.rtf.RTFReader;
import com.tf.writefilter.rtf.destinations.RtfDestinationController;
import com.tf.writefilter.rtf.destinations.RtfTextDestination;
import com.tf.writefilter.xmlmodel.w.FootnoteReference;

/**
 * {\footnote ...}: paragraph들을 각주에 모으고, 끝나면 그 각주를 parent의 run으로 쓴다. \ftnalt이면 미주
 * destination이 대신한다.
 */
public class FootnoteDestination extends RtfTextDestination {

    private RtfTextDestination parent;
    private FootnoteReference reference;

    /**
     * Set once \ftnalt has handed the group to an endnote destination.
     */
    private boolean replaced = false;

    public FootnoteDestination(RTFReader reader, RtfTextDestination parent) {
        this(reader, parent, new FootnoteReference(false));
    }

    protected FootnoteDestination(RTFReader reader, RtfTextDestination parent, FootnoteReference reference) {
        super(reader, new RtfDestinationController(reference));
        this.parent = parent;
        this.reference = reference;
    }

    @Override
    public boolean handleControlWord(ControlWord ctrlWord) {
        // The instanceof check keeps an endnote that sees \ftnalt from pushing yet another
        // endnote. The endnote passes the word on to the base handling instead.
        if (ctrlWord.getId() == 2102 && !(this instanceof EndnoteDestination)) { // \ftnalt
            replaced = true;
            getReader().pushDestination(new EndnoteDestination(getReader(), parent));
            return true;
        }
        return super.handleControlWord(ctrlWord);
    }

    @Override
    public void endDestination() {
        // Once replaced, the endnote adds its own reference. Continuing here would insert a second
        // note into the parent.
        if (replaced)
            return;
        super.endDestination();
        parent.addFootnoteReference(reference);
        parent.handleText(null);
    }
}
