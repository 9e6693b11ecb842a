/*
 * The w:delText run content. Its text is the element value, so it is escaped when written.
 */
package com.tf.writefilter.xmlmodel.w;

import com.tf.writefilter.xmlmodel.XmlElement;

public class DeletedText extends XmlElement implements RunContent {

    public DeletedText() {
        super("w:delText");
    }

    public void setText(String text) {
        setValue(text);
    }
}
