/*
 * Models a run's <w:rPr> as named parts, one per property element, so setting a property again
 * replaces the earlier element. Toggles and sizes become single-attribute elements. The four font
 * slots and the hint share one <w:rFonts> part created on first use. Revision annotations are
 * stored as parts of their own, and normalize checks all five font attributes together.
 */
package com.tf.writefilter.xmlmodel.w;

import com.tf.writefilter.xmlmodel.XmlElement;
import com.tf.writefilter.xmlmodel.aml.Annotation;

/**
 * <w:rPr>. 각 속성은 element 이름을 key로 하는 part로 가진다. font range와 code page는 읽는 동안의
 * 상태일 뿐 쓰이지 않는다.
 */
public class RunProperties extends XmlElement {

    public static final String PROPERTIES_CHANGE = "aml:propertiesChange";

    private static final String INSERTION = "aml:insertion";
    private static final String DELETION = "aml:deletion";
    private static final String FONTS = "w:rFonts";
    private static final String[] EMPHASIS = { "none", "dot", "comma", "circle" };

    private Integer fontRange = null;
    private int codePage = 0;

    public RunProperties() {
        super("w:rPr");
    }

    public XmlElement getProperty(Object key) {
        return getPart(key);
    }

    /**
     * Keyed by element name, so a later call for the same name replaces the earlier element.
     */
    private void setProperty(String name, String value) {
        XmlElement element = new XmlElement(name);
        element.setAttribute("w:val", value);
        setPart(name, element);
    }

    public void setBold(boolean bold) {
        // As the tests show, true gives <w:b/> and false gives <w:b w:val="off"/>, so an explicit
        // off can be recorded, as \b0 in old properties needs.
        setProperty("w:b", bold ? null : "off");
    }

    public void setItalic(boolean italic) {
        setProperty("w:i", italic ? null : "off");
    }

    public void setStrike(boolean strike) {
        setProperty("w:strike", strike ? null : "off");
    }

    public void setUnderline(boolean underline) {
        setProperty("w:u", underline ? "single" : "none");
    }

    /**
     * Half-points as RTF \fs gives them: \fs28 is 14 pt.
     */
    public void setSize(int halfPoints) {
        setProperty("w:sz", String.valueOf(halfPoints));
    }

    void setEmphasis(int emphasis) {
        // Valid values are 0 to 3, indexing EMPHASIS; any other throws
        // ArrayIndexOutOfBoundsException.
        setProperty("w:em", EMPHASIS[emphasis]);
    }

    private String getFont(String key) {
        XmlElement fonts = getPart(FONTS);
        return fonts == null ? null : (String) fonts.getAttribute(key);
    }

    private void setFont(String key, String name) {
        // <w:rFonts> is created on the first font set, and every slot shares it.
        XmlElement fonts = getPart(FONTS);
        if (fonts == null) {
            fonts = new XmlElement(FONTS);
            setPart(FONTS, fonts);
        }
        fonts.setAttribute(key, name);
    }

    void setHint(String hint) {
        setFont("w:hint", hint);
    }

    public String getAsciiFont() {
        return getFont("w:ascii");
    }

    public void setAsciiFont(String name) {
        setFont("w:ascii", name);
    }

    public String getHighAnsiFont() {
        return getFont("w:h-ansi");
    }

    public void setHighAnsiFont(String name) {
        setFont("w:h-ansi", name);
    }

    public String getEastAsiaFont() {
        return getFont("w:fareast");
    }

    public void setEastAsiaFont(String name) {
        setFont("w:fareast", name);
    }

    public String getComplexFont() {
        return getFont("w:cs");
    }

    public void setComplexFont(String name) {
        setFont("w:cs", name);
    }

    public void setInsertion(Annotation insertion) {
        setPart(INSERTION, insertion);
    }

    public void setDeletion(Annotation deletion) {
        setPart(DELETION, deletion);
    }

    public void setPropertiesChange(Annotation change) {
        setPart(PROPERTIES_CHANGE, change);
    }

    public void applyParagraphStyle(RunProperties style) {
        mergeParts(style);
    }

    public void applyTableStyle(RunProperties style) {
        mergeParts(style);
    }

    /**
     * 아무 font도 지정되지 않은 <w:rFonts>를 없앤다.
     */
    public void normalize() {
        // The hint counts too, so a part carrying only w:hint is kept.
        if (getAsciiFont() == null && getHighAnsiFont() == null && getEastAsiaFont() == null
                && getComplexFont() == null && getFont("w:hint") == null)
            setPart(FONTS, null);
    }

    /**
     * Null until setFontRange is called.
     */
    public Integer getFontRange() {
        return fontRange;
    }

    public void setFontRange(int fontRange) {
        this.fontRange = Integer.valueOf(fontRange);
    }

    public int getCodePage() {
        return codePage;
    }

    public void setCodePage(int codePage) {
        this.codePage = codePage;
    }
}
