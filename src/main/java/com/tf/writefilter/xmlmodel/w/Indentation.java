/*
 * The w:ind element, which stores indents as Integer attributes. The getters return -1 when an
 * attribute is absent. The first-line indent lives in one of two attributes depending on its sign.
 * The section change and revision go in as parts, so they are written before any children.
 */
package com.tf.writefilter.xmlmodel.w;

import com.tf.writefilter.xmlmodel.XmlElement;
import com.tf.writefilter.xmlmodel.aml.Annotation;
import com.tf.writefilter.xmlmodel.aml.SectionChange;

/**
 * <w:ind>. 지정되지 않은 값은 -1이다. 음수인 첫 줄 들여쓰기는 w:hanging으로 쓴다.
 */
public class Indentation extends XmlElement {

    public Indentation() {
        super("w:ind");
    }

    private int get(String key) {
        Integer value = (Integer) getAttribute(key);
        return value == null ? -1 : value.intValue();
    }

    public int getLeft() {
        return get("w:left");
    }

    public void setLeft(int left) {
        setAttribute("w:left", Integer.valueOf(left));
    }

    public void setRight(int right) {
        setAttribute("w:right", Integer.valueOf(right));
    }

    public int getFirstLine() {
        int hanging = get("w:hanging");
        // w:hanging wins when present, so a hanging value of 360 reads back as a first line of
        // -360.
        return hanging != -1 ? -hanging : get("w:first-line");
    }

    /**
     * Exactly one of the two attributes stays set. For example, -240 clears w:first-line and sets
     * w:hanging to 240, while 0 sets w:first-line to 0 and clears w:hanging.
     */
    public void setFirstLine(int firstLine) {
        setAttribute("w:first-line", firstLine < 0 ? null : Integer.valueOf(firstLine));
        setAttribute("w:hanging", firstLine < 0 ? Integer.valueOf(-firstLine) : null);
    }

    /**
     * A stored value of -1 looks the same as an absent one here.
     */
    boolean isEmpty() {
        return getLeft() == -1 && get("w:right") == -1 && getFirstLine() == -1;
    }

    public void setSectionChange(SectionChange change) {
        setPart("aml:sectionChange", change);
    }

    public void setRevision(Annotation revision) {
        setPart("aml:revision", revision);
    }
}
