/*
 * Holds the table style of the row being defined. It stays null until \ts names a style that is a
 * TableStyle.
 */
package com.tf.writefilter.rtf.destinations.table;

import com.tf.writefilter.xmlmodel.w.TableStyle;

/**
 * 지금 정의 중인 table row의 속성.
 */
public class RowProperties {

    private TableStyle style = null;

    public TableStyle getStyle() {
        return style;
    }

    public void setStyle(TableStyle style) {
        this.style = style;
    }
}
