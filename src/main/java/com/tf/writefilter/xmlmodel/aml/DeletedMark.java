/*
 * Annotation with w:type Word.Deletion that adds nothing to the base.
 */
package com.tf.writefilter.xmlmodel.aml;

public class DeletedMark extends Annotation {

    public DeletedMark() {
        super("Word.Deletion");
    }
}
