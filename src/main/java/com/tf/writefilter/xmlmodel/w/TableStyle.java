/*
 * A Style whose type is "table", marked as the default when its index is 0.
 */
package com.tf.writefilter.xmlmodel.w;

public class TableStyle extends Style {

    public TableStyle(int index, String name) {
        super("table", index, name);
    }
}
