/*
 * Builds a w:pPr element that stores each paragraph setting as a part keyed by its element name,
 * so setting a value again replaces the earlier element instead of adding a second one. Typed
 * getters cast the stored part back. Justification, numbering and run properties can only be set
 * here, and each is built from plain values. merge and normalize act on the whole set of parts
 * after it has been filled.
 */
package com.tf.writefilter.xmlmodel.w;

import com.tf.writefilter.xmlmodel.XmlElement;
import com.tf.writefilter.xmlmodel.aml.Annotation;

/**
 * <w:pPr>. 각 속성은 element 이름을 key로 하는 part로 가진다.
 */
public class ParagraphProperties extends XmlElement {

    private static final String STYLE = "w:pStyle";
    private static final String BORDERS = "w:pBdr";
    private static final String INDENTATION = "w:ind";
    private static final String REVISION = "aml:revision";

    public ParagraphProperties() {
        super("w:pPr");
    }

    public StyleReference getStyleRef() {
        return (StyleReference) getPart(STYLE);
    }

    public void setStyleRef(StyleReference styleRef) {
        setPart(STYLE, styleRef);
    }

    public void setJustification(String justification) {
        // Builds a new w:jc element on every call; for example, setJustification("center") yields
        // w:jc with w:val="center".
        XmlElement jc = new XmlElement("w:jc");
        jc.setAttribute("w:val", justification);
        setPart("w:jc", jc);
    }

    public Indentation getIndentation() {
        return (Indentation) getPart(INDENTATION);
    }

    public void setIndentation(Indentation indentation) {
        setPart(INDENTATION, indentation);
    }

    public Borders getBorders() {
        return (Borders) getPart(BORDERS);
    }

    public Borders ensureBorders() {
        // Creates the borders part only once; later calls return the same Borders, so callers can
        // add sides over several calls.
        if (getBorders() == null)
            setPart(BORDERS, new Borders());
        return getBorders();
    }

    public void setNumbering(int level, int list) {
        XmlElement listPr = new XmlElement("w:listPr");
        XmlElement ilvl = new XmlElement("w:ilvl");
        ilvl.setAttribute("w:val", Integer.valueOf(level));
        XmlElement ilfo = new XmlElement("w:ilfo");
        ilfo.setAttribute("w:val", Integer.valueOf(list));
        // ilvl is added before ilfo, so the list level comes ahead of the list reference inside
        // w:listPr.
        listPr.add(ilvl);
        listPr.add(ilfo);
        setPart("w:listPr", listPr);
    }

    public void setRunProperties(RunProperties properties) {
        setPart("w:rPr", properties);
    }

    public Annotation getRevision() {
        return (Annotation) getPart(REVISION);
    }

    public void setRevision(Annotation revision) {
        setPart(REVISION, revision);
    }

    /**
     * other에 지정된 속성 중 여기에 없는 것을 가져온다.
     */
    public void merge(ParagraphProperties other) {
        mergeParts(other);
    }

    /**
     * 값이 하나도 지정되지 않은 들여쓰기를 없앤다.
     */
    public void normalize() {
        Indentation indentation = getIndentation();
        if (indentation != null && indentation.isEmpty())
            setIndentation(null);
    }
}
