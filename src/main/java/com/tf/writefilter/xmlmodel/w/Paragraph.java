/*
 * Models a w:p paragraph whose optional w:pPr properties are kept as a keyed part, while content
 * such as runs is added as ordinary children.
 */
package com.tf.writefilter.xmlmodel.w;

import com.tf.writefilter.xmlmodel.XmlElement;

public class Paragraph extends XmlElement {

    private static final String PROPERTIES = "w:pPr";

    public Paragraph() {
        super("w:p");
    }

    public ParagraphContent getLastContent() {
        XmlElement last = getLastChild();
        // Returns null when the last child is missing or is not paragraph content.
        return last instanceof ParagraphContent ? (ParagraphContent) last : null;
    }

    public ParagraphProperties getProperties() {
        return (ParagraphProperties) getPart(PROPERTIES);
    }

    public void setProperties(ParagraphProperties properties) {
        setPart(PROPERTIES, properties);
    }
}
