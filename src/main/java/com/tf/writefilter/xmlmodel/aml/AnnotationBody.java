/*
 * Common type for content that an annotation keeps as its aml:body part.
 */
package com.tf.writefilter.xmlmodel.aml;

import com.tf.writefilter.xmlmodel.XmlElement;

/**
 * annotation이 감싸는 내용.
 */
public abstract class AnnotationBody extends XmlElement {

    protected AnnotationBody(String name) {
        super(name);
    }
}
