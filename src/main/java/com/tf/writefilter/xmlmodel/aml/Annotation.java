/*
 * Base for the aml:annotation element. The constructor fixes w:type. The setters store the id,
 * author and date as attributes and the body as the aml:body part, which is written before any
 * children.
 */
package com.tf.writefilter.xmlmodel.aml;

import com.tf.writefilter.xmlmodel.XmlElement;
import com.tf.writefilter.xmlmodel.w.DateValue;
import com.tf.writefilter.xmlmodel.w.ParagraphContent;

/**
 * <aml:annotation w:type="...">: 변경 추적, 책갈피, 메모.
 */
public class Annotation extends XmlElement implements ParagraphContent {

    public Annotation(String type) {
        super("aml:annotation");
        setAttribute("w:type", type);
    }

    public void setId(int id) {
        setAttribute("aml:id", Integer.valueOf(id));
    }

    public String getAuthor() {
        return (String) getAttribute("aml:author");
    }

    public void setAuthor(String author) {
        setAttribute("aml:author", author);
    }

    public DateValue getDate() {
        // The date is kept as a DateValue object, so its toString format is what appears in the
        // output attribute.
        return (DateValue) getAttribute("aml:createdate");
    }

    public void setDate(DateValue date) {
        setAttribute("aml:createdate", date);
    }

    public AnnotationBody getBody() {
        return (AnnotationBody) getPart("aml:body");
    }

    public void setBody(AnnotationBody body) {
        setPart("aml:body", body);
    }
}
