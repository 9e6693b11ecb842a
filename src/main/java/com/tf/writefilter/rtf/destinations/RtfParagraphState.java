/*
 * Tracks paragraph formatting as a stack of ParagraphProperties, with the top entry holding the
 * current group's values. Keywords are applied to the top entry through apply. \brdrt, \brdrb,
 * \brdrl and \brdrr select a border side that later border keywords modify. \ls and \ilvl record
 * pending numbering, which buildProperties adds to a clone. \pard resets the top entry but is
 * reported as not handled.
 */
package com.tf.writefilter.rtf.destinations;

import com.tf.writefilter.rtf.ControlWord;
import com.tf.writefilter.rtf.RTFReader;
import com.tf.writefilter.xmlmodel.w.Border;
import com.tf.writefilter.xmlmodel.w.Indentation;
import com.tf.writefilter.xmlmodel.w.ParagraphProperties;
import com.tf.writefilter.xmlmodel.w.ParagraphStyle;
import com.tf.writefilter.xmlmodel.w.StyleReference;

import java.util.Stack;

/**
 * 문단 서식의 상태. group마다 현재 속성의 복사본을 쌓는다.
 */
public class RtfParagraphState {

    private RTFReader reader;

    private Stack levels = new Stack();

    /**
     * The side chosen last. Style, width, color and the other border keywords apply to it until
     * another side keyword appears. It is not saved per group and reset does not clear it.
     */
    private Border border = null;

    /**
     * -1 means no pending numbering. The list id and level are not saved per group, so they
     * survive endGroup.
     */
    private int listId = -1;
    private int listLevel = 0;

    public RtfParagraphState(RTFReader reader, RtfRangeHelper rangeHelper) {
        this.reader = reader;
        levels.push(new ParagraphProperties());
    }

    public ParagraphProperties getProperties() {
        return (ParagraphProperties) levels.peek();
    }

    /**
     * 현재 group의 문단 keyword가 정하고 \pard가 지우는 속성. getProperties()와 같은 단계이며,
     * style과 번호 매기기는 buildProperties()가 나중에 더한다.
     */
    public ParagraphProperties getBaseProperties() {
        return getProperties();
    }

    public Indentation getIndentation() {
        return getProperties().getIndentation();
    }

    public ParagraphStyle getStyle() {
        StyleReference styleRef = getProperties().getStyleRef();
        return styleRef == null ? null : (ParagraphStyle) styleRef.getStyle();
    }

    public void setStyle(ParagraphStyle style) {
        getProperties().setStyleRef(new StyleReference(style));
    }

    /**
     * 현재 속성의 복사본. 이 paragraph의 번호 매기기가 있으면 넣는다.
     */
    public ParagraphProperties buildProperties() {
        ParagraphProperties props = (ParagraphProperties) getProperties().clone();
        // Example: after \ls2\ilvl1 the clone gets setNumbering(1, 2); the level is passed first.
        if (hasPendingNumbering())
            props.setNumbering(listLevel, listId);
        return props;
    }

    public boolean hasPendingNumbering() {
        return listId != -1;
    }

    public void applyPendingNumbering() {
        // Clears the pending list id and level, so the next buildProperties adds no numbering.
        listId = -1;
        listLevel = 0;
    }

    /**
     * 현재 단계의 속성과 style을 지운다. all이면 기본 단계와 번호 매기기도 지운다.
     */
    public void reset(boolean all) {
        // Replaces the top entry instead of popping it, so the stack depth stays matched to the
        // open groups.
        levels.set(levels.size() - 1, new ParagraphProperties());
        if (all) {
            // Index 0 is the bottom entry created by the constructor, which no endGroup pops while
            // groups are balanced.
            levels.set(0, new ParagraphProperties());
            applyPendingNumbering();
        }
    }

    public void beginGroup() {
        levels.push(getProperties().clone());
    }

    public void endGroup() {
        levels.pop();
    }

    public boolean handleControlWord(ControlWord ctrlWord) {
        if (ctrlWord.getId() == 2030) { // \pard
            reset(false);
            // Returns false after resetting, so a caller that chains handlers with || also passes
            // \pard on to the next handler.
            return false;
        }
        // A bare keyword passes 0, so \li without a number sets the left indent to 0.
        return apply(getProperties(), ctrlWord, 0);
    }

    public boolean handleControlWordParam(ControlWord ctrlWord, int param) {
        return apply(getProperties(), ctrlWord, param);
    }

    /**
     * 문단 서식 keyword 하나를 주어진 속성에 적용한다.
     */
    public boolean apply(ParagraphProperties props, ControlWord ctrlWord, int param) {
        switch (ctrlWord.getId()) {
        case 2031: // \ql
            props.setJustification("left");
            return true;
        case 2032: // \qc
            props.setJustification("center");
            return true;
        case 2033: // \qr
            props.setJustification("right");
            return true;
        case 2034: // \qj
            props.setJustification("both");
            return true;
        case 2035: // \li
            // Values are stored as given; for example, \li720 sets left to 720.
            ensureIndentation(props).setLeft(param);
            return true;
        case 2036: // \ri
            ensureIndentation(props).setRight(param);
            return true;
        case 2037: // \fi
            ensureIndentation(props).setFirstLine(param);
            return true;
        case 2038: // \brdrt
            // Creates the borders and side on first use and keeps a reference to the side in
            // border.
            border = props.ensureBorders().ensureSide("w:top");
            return true;
        case 2039: // \brdrb
            border = props.ensureBorders().ensureSide("w:bottom");
            return true;
        case 2040: // \brdrl
            border = props.ensureBorders().ensureSide("w:left");
            return true;
        case 2041: // \brdrr
            border = props.ensureBorders().ensureSide("w:right");
            return true;
        case 2052: // \ls
            listId = param;
            return true;
        case 2053: // \ilvl
            listLevel = param;
            return true;
        default:
            // Border detail keywords are accepted only after a side keyword; before that, \brdrs
            // and the others return false.
            return border != null && applyBorder(ctrlWord, param);
        }
    }

    private boolean applyBorder(ControlWord ctrlWord, int param) {
        switch (ctrlWord.getId()) {
        case 2042: // \brdrs
            border.setStyle("single");
            return true;
        case 2043: // \brdrdb
            border.setStyle("double");
            return true;
        case 2044: // \brdrdot
            border.setStyle("dotted");
            return true;
        case 2045: // \brdrdash
            border.setStyle("dashed");
            return true;
        case 2046: // \brdrth
            border.setStyle("thick");
            return true;
        case 2047: // \brdrw
            border.setWidth(param);
            return true;
        case 2048: // \brsp
            border.setSpace(param);
            return true;
        case 2049: // \brdrcf
            // \brdrcf gives an index into the color table, which the reader resolves to the
            // registered color.
            border.setColor(reader.getColor(param));
            return true;
        case 2050: // \brdrsh
            border.setShadow(true);
            return true;
        case 2051: // \brdrframe
            border.setFrame(true);
            return true;
        default:
            return false;
        }
    }

    /**
     * Creates the indentation only when it is absent, so \li, \ri and \fi on one paragraph write
     * into the same object.
     */
    private static Indentation ensureIndentation(ParagraphProperties props) {
        if (props.getIndentation() == null)
            props.setIndentation(new Indentation());
        return props.getIndentation();
    }
}
