/*
 * Holds the current row and cell elements while a table is built. Both start null and are checked
 * against nothing, not even whether the cell belongs to the row.
 */
package com.tf.writefilter.xmlmodel.w;

import com.tf.writefilter.xmlmodel.XmlElement;

/**
 * table을 만들고 있는 위치: 현재 <w:tr>와 <w:tc>.
 */
public class TableCursor {

    private XmlElement row = null;
    private XmlElement cell = null;

    public XmlElement getRow() {
        return row;
    }

    public void setRow(XmlElement row) {
        this.row = row;
    }

    public XmlElement getCell() {
        return cell;
    }

    public void setCell(XmlElement cell) {
        this.cell = cell;
    }
}
