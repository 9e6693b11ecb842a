/*
 * Endnote variant of the footnote destination. It only swaps in a FootnoteReference built as an
 * endnote, so collection and insertion into the parent work exactly as for footnotes.
 */
package com.tf.writefilter.rtf.destinations.ftnedn;

import com.tf.writefilter.rtf.RTFReader;
import com.tf.writefilter.rtf.destinations.RtfTextDestination;
import com.tf.writefilter.xmlmodel.w.FootnoteReference;

/**
 * {\footnote\ftnalt ...}: 미주.
 */
public class EndnoteDestination extends FootnoteDestination {

    public EndnoteDestination(RTFReader reader, RtfTextDestination parent) {
        super(reader, parent, new FootnoteReference(true));
    }
}
