/*
 * Builds a w:style element of the given type whose styleId and w:name value are both the given
 * name; the style at index 0 is marked as the default. Empty paragraph and run properties are set
 * as parts up front, so the getters return objects that callers can fill in.
 */
package com.tf.writefilter.xmlmodel.w;

import com.tf.writefilter.xmlmodel.XmlElement;

/**
 * <w:style>. style sheet의 0번 style은 기본 style이다.
 */
public class Style extends XmlElement {

    private String name;

    public Style(String type, int index, String name) {
        super("w:style");
        this.name = name;
        setAttribute("w:type", type);
        if (index == 0)
            setAttribute("w:default", "on");
        setAttribute("w:styleId", name);
        XmlElement nameElement = new XmlElement("w:name");
        nameElement.setAttribute("w:val", name);
        setPart("w:name", nameElement);
        setPart("w:pPr", new ParagraphProperties());
        setPart("w:rPr", new RunProperties());
    }

    public String getName() {
        return name;
    }

    public RunProperties getRunProperties() {
        return (RunProperties) getPart("w:rPr");
    }

    public ParagraphProperties getParagraphProperties() {
        return (ParagraphProperties) getPart("w:pPr");
    }
}
