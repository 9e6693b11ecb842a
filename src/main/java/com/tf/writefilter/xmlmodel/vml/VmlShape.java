/*
 * The v:shape element. Its style and each shape property are plain attributes, each property under
 * its own name. A later value for the same property replaces the earlier one in place.
 */
package com.tf.writefilter.xmlmodel.vml;

import com.tf.writefilter.rtf.drawing.ShapeProperty;
import com.tf.writefilter.xmlmodel.XmlElement;

/**
 * <v:shape>. 도형 속성은 그 이름의 속성으로 쓴다.
 */
public class VmlShape extends XmlElement {

    public VmlShape() {
        super("v:shape");
    }

    public void setStyle(String style) {
        setAttribute("style", style);
    }

    public void setProperty(ShapeProperty property, String value) {
        setAttribute(property.getName(), value);
    }
}
