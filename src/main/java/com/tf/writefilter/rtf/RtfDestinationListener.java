package com.tf.writefilter.rtf;

import com.tf.drawing.ShapeTransform;
import com.tf.writefilter.xmlmodel.XmlElement;
import com.tf.writefilter.xmlmodel.vml.VmlShape;

/**
 * 도형을 읽는 상태가 다 읽은 도형을 넘기는 곳.
 */
public interface RtfDestinationListener {

    void addShape(VmlShape shape);

    void addShapeElement(XmlElement element);

    ShapeTransform getShapeTransform();

    boolean isParagraphScope();
}
