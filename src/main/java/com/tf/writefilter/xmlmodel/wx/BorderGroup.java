/*
 * Builds a wx:pBdrGroup element whose wx:borders part is created in the constructor and then
 * filled lazily with one BorderTarget per side.
 */
package com.tf.writefilter.xmlmodel.wx;

import com.tf.writefilter.xmlmodel.XmlElement;
import com.tf.writefilter.xmlmodel.w.BorderTarget;

/**
 * <wx:pBdrGroup>: 같은 테두리를 가진 이어진 paragraph들. 테두리는 <wx:borders>에 쓴다.
 */
public class BorderGroup extends XmlElement {

    public BorderGroup() {
        super("wx:pBdrGroup");
        setPart("wx:borders", new XmlElement("wx:borders"));
    }

    private BorderTarget getSide(String side) {
        XmlElement borders = getPart("wx:borders");
        // Creates a side on first request and keeps it, so repeated getTop calls return the same
        // target, and sides never asked for stay absent from wx:borders.
        if (borders.getPart(side) == null)
            borders.setPart(side, new BorderTarget(side));
        return (BorderTarget) borders.getPart(side);
    }

    public BorderTarget getTop() {
        return getSide("wx:top");
    }

    public BorderTarget getBottom() {
        return getSide("wx:bottom");
    }

    public BorderTarget getLeft() {
        return getSide("wx:left");
    }

    public BorderTarget getRight() {
        return getSide("wx:right");
    }
}
