/*
 * Tracks table building while paragraphs are read. \trowd starts fresh row properties. \cell has
 * the destination build and commit the paragraph, then closes the cell. \row closes the row and
 * tells the destination the row ended. addParagraph places paragraphs into a w:tr/w:tc pair held
 * in the TableCursor, creating them on demand, and clearRow forgets the row after output has taken
 * it.
 */
package com.tf.writefilter.rtf.destinations.table;

import com.tf.writefilter.rtf.ControlWord;
import com.tf.writefilter.rtf.RTFReader;
import com.tf.writefilter.rtf.destinations.RtfRangeHelper;
import com.tf.writefilter.rtf.destinations.RtfTextDestination;
import com.tf.writefilter.xmlmodel.XmlElement;
import com.tf.writefilter.xmlmodel.w.Paragraph;
import com.tf.writefilter.xmlmodel.w.Style;
import com.tf.writefilter.xmlmodel.w.TableCursor;
import com.tf.writefilter.xmlmodel.w.TableStyle;

/**
 * table의 상태: 정의 중인 row의 속성과, cell에 paragraph를 넣고 있는 위치.
 */
public class TableState {

    private RTFReader reader;
    private RtfTextDestination destination;

    /**
     * Holds the open row and cell. It can be swapped through setCursor, and every method here
     * works on whichever cursor is current.
     */
    private TableCursor cursor = new TableCursor();
    private RowProperties rowProperties = new RowProperties();

    public TableState(RTFReader reader, RtfRangeHelper rangeHelper, RtfTextDestination destination) {
        this.reader = reader;
        this.destination = destination;
    }

    public boolean handleControlWord(ControlWord ctrlWord) {
        switch (ctrlWord.getId()) {
        case 2080: // \trowd
            rowProperties = new RowProperties();
            return true;
        case 2081: // \cell
            // Clearing the cell after the commit makes the next addParagraph open a new w:tc in
            // the same row.
            destination.buildParagraph();
            destination.commitParagraphToTable();
            cursor.setCell(null);
            return true;
        case 2082: // \row
            closeRow();
            destination.endTableRow();
            return true;
        default:
            return false;
        }
    }

    public boolean handleControlWordParam(ControlWord ctrlWord, int param) {
        if (ctrlWord.getId() == 1385) { // \ts
            Style style = reader.getStyle(param);
            if (style instanceof TableStyle)
                rowProperties.setStyle((TableStyle) style);
        }
        // Returns false even after a \ts is recorded, so the word stays unclaimed and other
        // handlers still see it.
        return false;
    }

    /**
     * paragraph를 현재 cell에 넣는다. row나 cell이 없으면 새로 연다.
     */
    public void addParagraph(Paragraph paragraph) {
        // Starting from an empty cursor, the first paragraph creates both the w:tr and the w:tc. A
        // second paragraph before \cell goes into that same w:tc.
        if (cursor.getRow() == null)
            cursor.setRow(new XmlElement("w:tr"));
        if (cursor.getCell() == null) {
            cursor.setCell(new XmlElement("w:tc"));
            cursor.getRow().add(cursor.getCell());
        }
        cursor.getCell().add(paragraph);
    }

    public boolean hasPendingRow() {
        return cursor.getRow() != null;
    }

    /**
     * Only the cell is dropped. The row stays in the cursor, so hasPendingRow remains true until
     * clearRow.
     */
    public void closeRow() {
        cursor.setCell(null);
    }

    /**
     * output에 넣은 row를 잊는다. 다음 row는 새로 정의된다.
     */
    public void clearRow() {
        // Also replaces the row properties, so a style chosen for the previous row does not carry
        // over.
        cursor.setRow(null);
        cursor.setCell(null);
        rowProperties = new RowProperties();
    }

    public RowProperties getRowProperties() {
        return rowProperties;
    }

    public TableCursor getCursor() {
        return cursor;
    }

    public void setCursor(TableCursor cursor) {
        this.cursor = cursor;
    }

    public void reset() {
        clearRow();
    }
}
