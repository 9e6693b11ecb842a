/*
 * Collects one VML shape and a list of child elements, then wraps them in a w:pict element.
 * setShape must be called before build, because build adds every collected element to that shape.
 */
package com.tf.writefilter.drawing;

import com.tf.writefilter.xmlmodel.XmlElement;
import com.tf.writefilter.xmlmodel.vml.VmlShape;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 도형 하나의 <w:pict>를 만든다. 더해진 element들은 도형 안에 들어간다.
 */
public class DrawingBuilder {

    private VmlShape shape = null;
    private ArrayList elements = new ArrayList();

    public void setShape(VmlShape shape) {
        this.shape = shape;
    }

    public void addElement(XmlElement element) {
        elements.add(element);
    }

    /**
     * Each call adds the collected elements to the same shape again, so a second build repeats
     * them.
     */
    public XmlElement build() {
        for (Iterator it = elements.iterator(); it.hasNext();)
            shape.add((XmlElement) it.next());
        XmlElement pict = new XmlElement("w:pict");
        pict.add(shape);
        return pict;
    }
}
