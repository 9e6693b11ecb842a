/*
 * Keeps character formatting as a stack of RunProperties, one entry per open group, with the top
 * entry as the current formatting. beginGroup records the current font range and pushes a clone,
 * and endGroup pops it, so changes made inside a group are gone when it closes. Keywords are
 * applied to the top entry through apply, where \f places the font name in the slot chosen by the
 * range helper and copies that font's code page.
 */
package com.tf.writefilter.rtf.destinations;

import com.tf.writefilter.rtf.ControlWord;
import com.tf.writefilter.rtf.RTFReader;
import com.tf.writefilter.xmlmodel.w.RunProperties;

import java.util.Stack;

/**
 * 글자 서식의 상태. group마다 현재 속성의 복사본을 쌓는다.
 */
public class RtfCharacterState {

    private RTFReader reader;
    private RtfRangeHelper rangeHelper;

    /**
     * Holds at least one entry while groups are balanced: the constructor, reset and
     * beginDestination each leave a base entry.
     */
    private Stack levels = new Stack();

    public RtfCharacterState(RTFReader reader, RtfRangeHelper rangeHelper) {
        this.reader = reader;
        this.rangeHelper = rangeHelper;
        levels.push(new RunProperties());
    }

    public RunProperties getCurrent() {
        return (RunProperties) levels.peek();
    }

    public RunProperties getProperties() {
        return getCurrent();
    }

    public RunProperties getLiveProperties() {
        return getCurrent();
    }

    /**
     * Returns a clone of the top entry, whereas getProperties and getLiveProperties return the top
     * entry itself.
     */
    public RunProperties buildProperties() {
        return (RunProperties) getCurrent().clone();
    }

    /**
     * \plain: 현재 group의 글자 서식을 지운다.
     */
    public void reset() {
        // Replaces only the top entry, so enclosing groups keep their formatting, which returns
        // when this group ends.
        levels.pop();
        levels.push(new RunProperties());
    }

    public void beginDestination() {
        // Drops every saved level, so a new destination starts from blank formatting.
        levels.clear();
        levels.push(new RunProperties());
    }

    public void beginGroup() {
        // The range is stored on the outer entry before cloning, so both the outer entry and the
        // new one carry the font range that was active when the group opened.
        getCurrent().setFontRange(rangeHelper.getFontRange());
        levels.push(getCurrent().clone());
    }

    public void endGroup() {
        levels.pop();
    }

    /**
     * 현재 font의 code page. font가 정하지 않으면 문서의 code page.
     */
    public int getCodePage() {
        // Zero means the font gave no code page.
        int codePage = getCurrent().getCodePage();
        return codePage != 0 ? codePage : reader.getCodePage();
    }

    public boolean handleControlWord(ControlWord ctrlWord) {
        // Passes 0 as parameter, so a toggle that reaches this method sets its flag to false, and
        // \fs sets the size to 0.
        return apply(getCurrent(), ctrlWord, 0);
    }

    public boolean handleControlWordParam(ControlWord ctrlWord, int param) {
        return apply(getCurrent(), ctrlWord, param);
    }

    /**
     * 글자 서식 keyword 하나를 주어진 속성에 적용한다.
     */
    public boolean apply(RunProperties props, ControlWord ctrlWord, int param) {
        switch (ctrlWord.getId()) {
        case 181: // \strike
            props.setStrike(param != 0);
            return true;
        case 201: // \b
            props.setBold(param != 0);
            return true;
        case 202: // \i
            props.setItalic(param != 0);
            return true;
        case 2060: // \\ul
            props.setUnderline(param != 0);
            return true;
        case 2061: // \\ulnone
            props.setUnderline(false);
            return true;
        case 2062: // \fs
            props.setSize(param);
            return true;
        case 2063: // \f
            applyFont(props, param);
            return true;
        default:
            return false;
        }
    }

    private void applyFont(RunProperties props, int number) {
        String name = reader.getFontName(number);
        // DEFAULT fills both the ASCII and the high-ANSI slots; for example, \f2 after \ltrch sets
        // both. LOCH, HICH, DBCH and COMPLEX each fill one slot.
        switch (rangeHelper.getFontRange()) {
        case RtfRangeHelper.LOCH:
            props.setAsciiFont(name);
            break;
        case RtfRangeHelper.HICH:
            props.setHighAnsiFont(name);
            break;
        case RtfRangeHelper.DBCH:
            props.setEastAsiaFont(name);
            break;
        case RtfRangeHelper.COMPLEX:
            props.setComplexFont(name);
            break;
        default:
            props.setAsciiFont(name);
            props.setHighAnsiFont(name);
        }
        // The code page is copied whatever the range, so the last \f decides getCodePage.
        props.setCodePage(reader.getFontCodePage(number));
    }
}
