/*
 * Annotation with w:type Word.Insertion that adds nothing to the base.
 */
package com.tf.writefilter.xmlmodel.aml;

public class Insertion extends Annotation {

    public Insertion() {
        super("Word.Insertion");
    }
}
