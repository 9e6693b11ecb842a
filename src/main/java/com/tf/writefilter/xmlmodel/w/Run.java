/*
 * Models a w:r run that remembers its explicit bold, italic, strike, emphasis and script-kind
 * settings in fields and writes them into its w:rPr part. Each setter stores its value and calls
 * updateProperties, which passes the current properties back through setProperties, or new ones
 * when there are none. setProperties stamps every remembered setting onto whatever properties it
 * receives, so properties given later cannot undo them. Text, tabs, breaks, symbols, footnote
 * references and drawings are appended as children in call order.
 */
package com.tf.writefilter.xmlmodel.w;

import com.tf.writefilter.drawing.DrawingBuilder;
import com.tf.writefilter.xmlmodel.XmlElement;

/**
 * <w:r>. run 자체에 지정된 속성(bold, italic, strike, emphasis, script kind)은 나중에 받은 run
 * properties보다 우선한다.
 */
public class Run extends XmlElement implements ParagraphContent {

    private static final String PROPERTIES = "w:rPr";

    /**
     * null and -1 mean not set; only values that are set get copied into the properties.
     */
    private Boolean bold = null;
    private Boolean italic = null;
    private Boolean strike = null;
    private int emphasis = -1;
    private int scriptKind = -1;

    private FootnoteReference reference = null;

    public Run() {
        super("w:r");
    }

    public RunProperties getProperties() {
        return (RunProperties) getPart(PROPERTIES);
    }

    public void setProperties(RunProperties properties) {
        // Writes into the passed object itself; if any setting is remembered, a null argument
        // throws NullPointerException.
        if (bold != null)
            properties.setBold(bold.booleanValue());
        if (italic != null)
            properties.setItalic(italic.booleanValue());
        if (strike != null)
            properties.setStrike(strike.booleanValue());
        if (emphasis != -1)
            properties.setEmphasis(emphasis);
        // Any set value other than 1, for example 0 or 2, gives the hint "default".
        if (scriptKind != -1)
            properties.setHint(scriptKind == 1 ? "fareast" : "default");
        setPart(PROPERTIES, properties);
    }

    private void updateProperties() {
        RunProperties properties = getProperties();
        setProperties(properties != null ? properties : new RunProperties());
    }

    public void setBold(boolean bold) {
        this.bold = Boolean.valueOf(bold);
        updateProperties();
    }

    public void setItalic(boolean italic) {
        this.italic = Boolean.valueOf(italic);
        updateProperties();
    }

    public void setStrike(boolean strike) {
        this.strike = Boolean.valueOf(strike);
        updateProperties();
    }

    public void setEmphasis(int emphasis) {
        this.emphasis = emphasis;
        updateProperties();
    }

    public void setScriptKind(int scriptKind) {
        this.scriptKind = scriptKind;
        updateProperties();
    }

    public RunContent getContent() {
        XmlElement last = getLastChild();
        // Only the last child counts, so after addTab this returns null even if text was added
        // before the tab.
        return last instanceof RunContent ? (RunContent) last : null;
    }

    public void addContent(RunContent content) {
        add((XmlElement) content);
    }

    public void addTab() {
        add(new XmlElement("w:tab"));
    }

    public void addLineBreak() {
        add(new XmlElement("w:br"));
    }

    public void addPageBreak() {
        XmlElement pageBreak = new XmlElement("w:br");
        pageBreak.setAttribute("w:type", "page");
        add(pageBreak);
    }

    public void addSymbol(RunSymbol symbol) {
        add(symbol);
    }

    public void addFootnote(FootnoteReference reference) {
        // A second footnote replaces the stored reference, but both stay as children.
        this.reference = reference;
        add(reference);
    }

    public FootnoteReference getReference() {
        return reference;
    }

    public void addDrawing(DrawingBuilder builder) {
        add(builder.build());
    }
}
