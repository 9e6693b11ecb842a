/*
 * Collects change-tracking author names. Text is buffered until each semicolon, and then the
 * trimmed name is passed to the reader's addAuthor, so authors are registered in table order.
 */
package com.tf.writefilter.rtf.destinations;

import com.tf.writefilter.rtf.ControlWord;
import com.tf.writefilter.rtf.RTFReader;

/**
 * {\*\revtbl{Unknown;}{name;}}: 변경 추적의 작성자들.
 */
public class RevisionTableDestination extends RtfDestinationBase {

    private StringBuffer name = new StringBuffer();

    public RevisionTableDestination(RTFReader reader) {
        super(reader);
    }

    @Override
    public void handleText(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != ';') {
                name.append(text.charAt(i));
                continue;
            }
            // An entry holding only spaces still registers, as an empty name, so later authors
            // keep their positions.
            getReader().addAuthor(name.toString().trim());
            name.setLength(0);
        }
    }

    @Override
    public boolean handleControlWord(ControlWord ctrlWord) {
        return false;
    }

    @Override
    public boolean handleControlWordParam(ControlWord ctrlWord, int param) {
        return false;
    }
}
