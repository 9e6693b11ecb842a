/*
 * Nameless body, so only its w:rPr part is written, with no wrapping tag. Setting null properties
 * removes the part.
 */
package com.tf.writefilter.xmlmodel.aml;

import com.tf.writefilter.xmlmodel.w.RunProperties;

/**
 * 서식 변경 전의 <w:rPr>를 그대로 쓴다.
 */
public class RunPropertiesBody extends AnnotationBody {

    public RunPropertiesBody() {
        super(null);
    }

    public RunProperties getProperties() {
        return (RunProperties) getPart("w:rPr");
    }

    public void setProperties(RunProperties properties) {
        setPart("w:rPr", properties);
    }
}
