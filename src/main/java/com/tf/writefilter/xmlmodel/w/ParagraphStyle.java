/*
 * A Style whose type is "paragraph", marked as the default when its index is 0.
 */
package com.tf.writefilter.xmlmodel.w;

public class ParagraphStyle extends Style {

    public ParagraphStyle(int index, String name) {
        super("paragraph", index, name);
    }
}
