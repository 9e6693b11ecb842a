/*
 * Parses the stylesheet. Each entry gets fresh paragraph and character states that share one range
 * helper, keywords inside the entry update those states, and a semicolon ends the entry. \s, \ts
 * and \cs choose a paragraph, table or character type and set the style index. At the end of an
 * entry the reader receives the index, the name and the style, which is null for character styles.
 */
package com.tf.writefilter.rtf.destinations;

import com.tf.writefilter.rtf.ControlWord;
import com.tf.writefilter.rtf.RTFReader;
import com.tf.writefilter.xmlmodel.w.ParagraphStyle;
import com.tf.writefilter.xmlmodel.w.Style;
import com.tf.writefilter.xmlmodel.w.TableStyle;

/**
 * {\stylesheet{\s1 ... name;}...}: 항목마다 서식 keyword를 자기 문단/글자 상태로 읽어 style을 만든다.
 */
public class StyleSheetDestination extends RtfDestinationBase {

    private static final int PARAGRAPH = 0;
    private static final int TABLE = 1;
    private static final int CHARACTER = 2;

    private RtfRangeHelper rangeHelper;
    private RtfParagraphState paragraphState;
    private RtfCharacterState characterState;

    private int depth = 0;
    private int type;
    private int index;
    private StringBuffer name;

    public StyleSheetDestination(RTFReader reader) {
        super(reader);
        rangeHelper = new RtfRangeHelper(reader);
        // Starting an entry at construction lets keywords that appear before the first group still
        // be collected.
        startEntry();
    }

    private void startEntry() {
        paragraphState = new RtfParagraphState(getReader(), rangeHelper);
        characterState = new RtfCharacterState(getReader(), rangeHelper);
        type = PARAGRAPH;
        index = 0;
        name = new StringBuffer();
    }

    private void endEntry() {
        String styleName = name.toString().trim();
        Style style = null;
        if (type == PARAGRAPH)
            style = new ParagraphStyle(index, styleName);
        else if (type == TABLE)
            style = new TableStyle(index, styleName);
        if (style != null) {
            // Only the top level of each state is read, since nested groups never push levels
            // here.
            style.getParagraphProperties().merge(paragraphState.getProperties());
            style.getRunProperties().applyParagraphStyle(characterState.getCurrent());
        }
        // Character styles reach addStyle with a null style, but their index and name are still
        // registered.
        getReader().addStyle(index, styleName, style);
        startEntry();
    }

    @Override
    public void beginGroup() {
        // An entry restarts only when a group opens at depth 0; deeper groups keep the current
        // entry's state.
        if (depth++ == 0)
            startEntry();
    }

    @Override
    public void endGroup() {
        // Group ends do not pop the states, so formatting set inside nested groups stays in the
        // entry.
        depth--;
    }

    @Override
    public void handleText(String text) {
        for (int i = 0; i < text.length(); i++) {
            // A semicolon ends the entry at once and resets the name, so any text after it starts
            // the next name.
            if (text.charAt(i) == ';')
                endEntry();
            else
                name.append(text.charAt(i));
        }
    }

    @Override
    public boolean handleControlWord(ControlWord ctrlWord) {
        // Handlers are tried in order and the first true result stops the chain; for example, \ql
        // taken by the paragraph state is not offered to the character state.
        return paragraphState.handleControlWord(ctrlWord) || characterState.handleControlWord(ctrlWord)
                || rangeHelper.handleControlWord(ctrlWord);
    }

    @Override
    public boolean handleControlWordParam(ControlWord ctrlWord, int param) {
        switch (ctrlWord.getId()) {
        case 1010: // \s
            type = PARAGRAPH;
            break;
        case 1385: // \ts
            type = TABLE;
            break;
        case 2114: // \cs
            type = CHARACTER;
            break;
        default:
            return paragraphState.handleControlWordParam(ctrlWord, param)
                    || characterState.handleControlWordParam(ctrlWord, param)
                    || rangeHelper.handleControlWordParam(ctrlWord, param);
        }
        // Example: \s3 sets type PARAGRAPH and index 3. Only these three keywords set the index,
        // which otherwise stays 0.
        index = param;
        return true;
    }
}
