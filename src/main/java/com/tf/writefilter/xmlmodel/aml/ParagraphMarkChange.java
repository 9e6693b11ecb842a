/*
 * Annotation with w:type Word.Formatting that adds nothing to the base.
 */
package com.tf.writefilter.xmlmodel.aml;

public class ParagraphMarkChange extends Annotation {

    public ParagraphMarkChange() {
        super("Word.Formatting");
    }
}
