package com.tf.writefilter.xmlmodel;

/**
 * element를 자식으로 받을 수 있는 곳.
 */
public interface ElementContainer {

    void add(XmlElement element);
}
