/*
 * The aml:content element. getChild returns its first child, or null when it has none.
 */
package com.tf.writefilter.xmlmodel.aml;

import com.tf.writefilter.xmlmodel.XmlElement;

/**
 * <aml:content>.
 */
public class ContentBody extends AnnotationBody {

    public ContentBody() {
        super("aml:content");
    }

    public XmlElement getChild() {
        return getChildren().isEmpty() ? null : (XmlElement) getChildren().get(0);
    }
}
