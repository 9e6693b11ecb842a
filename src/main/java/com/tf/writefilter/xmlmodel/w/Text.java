/*
 * Holds run text as the value of a w:t element.
 */
package com.tf.writefilter.xmlmodel.w;

import com.tf.writefilter.xmlmodel.XmlElement;

public class Text extends XmlElement implements RunContent {

    public Text() {
        super("w:t");
    }

    public String getText() {
        return getValue();
    }

    public void setText(String text) {
        setValue(text);
    }

    public void append(String text) {
        // A null value counts as empty: append("ab") gives "ab", then append("c") gives "abc".
        setValue(getValue() == null ? text : getValue() + text);
    }
}
