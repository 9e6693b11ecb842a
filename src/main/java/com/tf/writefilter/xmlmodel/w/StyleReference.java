/*
 * Models a w:pStyle element that points at a Style. Its w:val attribute is copied from the style
 * name at construction, while getName and getProperties read through the held style.
 */
package com.tf.writefilter.xmlmodel.w;

import com.tf.writefilter.xmlmodel.XmlElement;

/**
 * <w:pStyle w:val="name">.
 */
public class StyleReference extends XmlElement {

    private Style style;

    public StyleReference(Style style) {
        super("w:pStyle");
        this.style = style;
        setAttribute("w:val", style.getName());
    }

    public String getName() {
        return style.getName();
    }

    public Style getStyle() {
        return style;
    }

    public ParagraphProperties getProperties() {
        return style.getParagraphProperties();
    }
}
