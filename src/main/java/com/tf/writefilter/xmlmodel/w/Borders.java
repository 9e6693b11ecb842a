/*
 * The w:pBdr element. It holds up to four side borders as parts keyed by side name, and a side
 * that was never created reads as null.
 */
package com.tf.writefilter.xmlmodel.w;

import com.tf.writefilter.xmlmodel.XmlElement;

/**
 * <w:pBdr>. 테두리가 없는 쪽은 null이다.
 */
public class Borders extends XmlElement {

    public Borders() {
        super("w:pBdr");
    }

    public Border getTop() {
        return (Border) getPart("w:top");
    }

    public Border getBottom() {
        return (Border) getPart("w:bottom");
    }

    public Border getLeft() {
        return (Border) getPart("w:left");
    }

    public Border getRight() {
        return (Border) getPart("w:right");
    }

    /**
     * side(w:top, w:bottom, w:left, w:right) 쪽 테두리를 얻는다. 없으면 만든다.
     */
    public Border ensureSide(String side) {
        // A side is created at most once, so two calls with w:top return the same Border. Sides
        // are written in the order they were first created.
        if (getPart(side) == null)
            setPart(side, new Border(side));
        return (Border) getPart(side);
    }
}
