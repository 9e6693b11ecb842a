/*
 * Word.Formatting annotation that also records an editor value as the w:editor attribute.
 */
package com.tf.writefilter.xmlmodel.aml;

public class SectionChange extends Annotation {

    public SectionChange() {
        super("Word.Formatting");
    }

    public void setEditor(int editor) {
        setAttribute("w:editor", Integer.valueOf(editor));
    }
}
