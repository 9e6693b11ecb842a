/*
 * Receives finished blocks from its text destination and appends them to one output element.
 * setDestination must be called before any end method, because each of them reads the
 * destination's current paragraph, borders or table state. Bordered paragraphs are gathered into
 * the destination's border group, rows go into the trailing table, and a section end marks the
 * last paragraph.
 */
package com.tf.writefilter.rtf.destinations;

import com.tf.writefilter.xmlmodel.XmlElement;
import com.tf.writefilter.xmlmodel.w.Paragraph;
import com.tf.writefilter.xmlmodel.w.ParagraphProperties;
import com.tf.writefilter.xmlmodel.w.TableStyle;
import com.tf.writefilter.xmlmodel.wx.BorderGroup;

/**
 * text destination이 끝낸 paragraph, table row, section을 output에 넣는다.
 */
public class RtfDestinationController {

    private XmlElement output;

    private RtfTextDestination destination = null;

    public RtfDestinationController(XmlElement output) {
        this.output = output;
    }

    public void setDestination(RtfTextDestination destination) {
        this.destination = destination;
    }

    /**
     * destination의 현재 paragraph를 output에 넣는다. 테두리가 있으면 destination의 테두리 group에 넣는다.
     */
    public void endParagraph() {
        Paragraph paragraph = destination.peekCurrentParagraph();
        // The paragraph is detached before it is placed, so isInParagraphScope then reports false.
        destination.setCurrentParagraph(null);

        BorderGroup group = destination.getBorders();
        ParagraphProperties properties = paragraph.getProperties();
        if (group != null && properties != null && properties.getBorders() != null) {
            // The group is added only when it is not already the last child, so consecutive
            // bordered paragraphs share one group.
            if (output.getLastChild() != group)
                output.add(group);
            group.add(paragraph);
            return;
        }
        // An unbordered paragraph clears the destination's border group before it is added.
        destination.setBorders(null);
        output.add(paragraph);
    }

    /**
     * table state의 끝난 row를 output 끝의 table에 넣는다. 없으면 table을 새로 만든다.
     */
    public void endRow() {
        XmlElement table = output.getLastChild();
        // A row joins the last table only when that table is the last child; any paragraph in
        // between starts a new table, styled from the current row properties.
        if (table == null || !"w:tbl".equals(table.getName())) {
            table = new XmlElement("w:tbl");
            XmlElement tableProperties = new XmlElement("w:tblPr");
            TableStyle style = destination.getTableState().getRowProperties().getStyle();
            if (style != null) {
                XmlElement styleRef = new XmlElement("w:tblStyle");
                styleRef.setAttribute("w:val", style.getName());
                tableProperties.add(styleRef);
            }
            table.add(tableProperties);
            output.add(table);
        }
        table.add(destination.getTableState().getCursor().getRow());
    }

    /**
     * 마지막으로 쓴 paragraph에 <w:sectPr>를 넣는다.
     */
    public void endSection() {
        XmlElement last = output.getLastChild();
        // If the output does not end in a paragraph, for example when it ends with a table or is
        // empty, an empty paragraph is added to carry the section properties.
        if (!(last instanceof Paragraph)) {
            last = new Paragraph();
            output.add(last);
        }
        Paragraph paragraph = (Paragraph) last;
        if (paragraph.getProperties() == null)
            paragraph.setProperties(new ParagraphProperties());
        paragraph.getProperties().setPart("w:sectPr", new XmlElement("w:sectPr"));
    }

    public boolean isInParagraphScope() {
        return destination.peekCurrentParagraph() != null;
    }
}
