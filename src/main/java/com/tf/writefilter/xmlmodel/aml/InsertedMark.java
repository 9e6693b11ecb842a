/*
 * Annotation with w:type Word.Insertion that adds nothing to the base.
 */
package com.tf.writefilter.xmlmodel.aml;

public class InsertedMark extends Annotation {

    public InsertedMark() {
        super("Word.Insertion");
    }
}
