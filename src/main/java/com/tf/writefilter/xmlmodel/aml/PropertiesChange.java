/*
 * Annotation with w:type Word.Formatting that adds nothing to the base.
 */
package com.tf.writefilter.xmlmodel.aml;

public class PropertiesChange extends Annotation {

    public PropertiesChange() {
        super("Word.Formatting");
    }
}
