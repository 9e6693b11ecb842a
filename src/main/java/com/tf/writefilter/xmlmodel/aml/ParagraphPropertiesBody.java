/*
 * Nameless body, so only its w:pPr part is written, with no wrapping tag. Setting null properties
 * removes the part, which leaves the body writing nothing.
 */
package com.tf.writefilter.xmlmodel.aml;

import com.tf.writefilter.xmlmodel.w.ParagraphProperties;

/**
 * 서식 변경 전의 <w:pPr>를 그대로 쓴다.
 */
public class ParagraphPropertiesBody extends AnnotationBody {

    public ParagraphPropertiesBody() {
        super(null);
    }

    public ParagraphProperties getProperties() {
        return (ParagraphProperties) getPart("w:pPr");
    }

    public void setProperties(ParagraphProperties properties) {
        setPart("w:pPr", properties);
    }
}
