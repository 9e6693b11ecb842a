/*
 * Builds an Annotation of type Word.Bookmark.Start, or of the type a subclass passes, and sets its
 * w:name attribute from the group text; the element is read back through getElement.
 */
package com.tf.writefilter.rtf.destinations.bookmark;

import com.tf.writefilter.rtf.ControlWord;
import com.tf.writefilter.rtf.RTFReader;
import com.tf.writefilter.rtf.destinations.RtfDestinationBase;
import com.tf.writefilter.xmlmodel.aml.Annotation;

/**
 * {\*\bkmkstart name}: group의 글자가 책갈피의 이름이다.
 */
public class BookmarkStartDestination extends RtfDestinationBase {

    private Annotation element;

    private String name = "";

    public BookmarkStartDestination(RTFReader reader) {
        this(reader, "Word.Bookmark.Start");
    }

    protected BookmarkStartDestination(RTFReader reader, String type) {
        super(reader);
        element = new Annotation(type);
    }

    public Annotation getElement() {
        return element;
    }

    @Override
    public void handleText(String text) {
        // Text can arrive in several pieces, so each piece is appended and the attribute is
        // rewritten with the whole name; for example, "intro" then "_1" gives intro_1.
        name += text;
        element.setAttribute("w:name", name);
    }

    @Override
    public boolean handleControlWord(ControlWord ctrlWord) {
        // All keywords are declined, so only text affects the name.
        return false;
    }

    @Override
    public boolean handleControlWordParam(ControlWord ctrlWord, int param) {
        return false;
    }
}
