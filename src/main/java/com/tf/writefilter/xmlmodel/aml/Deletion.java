/*
 * Annotation with w:type Word.Deletion that adds nothing to the base.
 */
package com.tf.writefilter.xmlmodel.aml;

public class Deletion extends Annotation {

    public Deletion() {
        super("Word.Deletion");
    }
}
