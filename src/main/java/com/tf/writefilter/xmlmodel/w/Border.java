/*
 * Holds one border edge as six attributes whose names come from a key array, so the same accessors
 * serve elements that use other attribute names in the same order. Width and space are stored as
 * Integer and read back as 0 when absent. Shadow and frame are flags stored as "on".
 */
package com.tf.writefilter.xmlmodel.w;

import com.tf.writefilter.xmlmodel.XmlElement;

/**
 * 테두리 한 쪽(<w:top> ...): 모양(w:val), 두께(w:sz), 간격, 색, 그림자, frame.
 */
public class Border extends XmlElement {

    private static final String[] KEYS = { "w:val", "w:sz", "w:space", "w:color", "w:shadow", "w:frame" };

    /**
     * Six names in fixed order: style, width, space, color, shadow, frame; every getter and setter
     * indexes into it.
     */
    private String[] keys;

    public Border(String name) {
        this(name, KEYS);
    }

    protected Border(String name, String[] keys) {
        super(name);
        this.keys = keys;
    }

    private int getInt(int index) {
        // setWidth and setSpace store Integer values, which this cast reads back.
        Integer value = (Integer) getAttribute(keys[index]);
        return value == null ? 0 : value.intValue();
    }

    public String getStyle() {
        return (String) getAttribute(keys[0]);
    }

    public void setStyle(String style) {
        setAttribute(keys[0], style);
    }

    public int getWidth() {
        return getInt(1);
    }

    public void setWidth(int width) {
        setAttribute(keys[1], Integer.valueOf(width));
    }

    public int getSpace() {
        return getInt(2);
    }

    public void setSpace(int space) {
        setAttribute(keys[2], Integer.valueOf(space));
    }

    public String getColor() {
        return (String) getAttribute(keys[3]);
    }

    public void setColor(String color) {
        setAttribute(keys[3], color);
    }

    public boolean getShadow() {
        // Any stored value counts as on.
        return getAttribute(keys[4]) != null;
    }

    public void setShadow(boolean shadow) {
        setAttribute(keys[4], shadow ? "on" : null);
    }

    public boolean getFrame() {
        return getAttribute(keys[5]) != null;
    }

    public void setFrame(boolean frame) {
        setAttribute(keys[5], frame ? "on" : null);
    }
}
