/*
 * Generic tree node for the output model. Each element has a name, an optional text value, ordered
 * attributes, keyed parts and an ordered child list, and toString serializes the whole tree.
 * Output writes the value, then the parts, then the children, each group in insertion order. A
 * null name writes only the content, with no tags. clone copies the tree deeply, and equals
 * compares the full structure.
 */
package com.tf.writefilter.xmlmodel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 문서 모델의 모든 element. 이름, 속성, 이름 붙은 부분(part), 자식, 글자 값을 가진다. part는 자식보다
 * 먼저, 처음 지정된 순서대로 쓰인다. 이름이 null이면 내용만 쓴다.
 */
public class XmlElement implements ElementContainer, Cloneable {

    private String name;
    private String value = null;
    /**
     * Insertion-ordered maps keep the output order stable. Putting a key that already exists
     * replaces its value but keeps its first position.
     */
    private LinkedHashMap attributes = new LinkedHashMap();
    private LinkedHashMap parts = new LinkedHashMap();
    private ArrayList children = new ArrayList();

    public XmlElement(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    /**
     * A null value removes the key, so setters can clear an attribute by passing null.
     */
    public void setAttribute(String key, Object value) {
        if (value == null)
            attributes.remove(key);
        else
            attributes.put(key, value);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public XmlElement getPart(Object key) {
        return (XmlElement) parts.get(key);
    }

    public void setPart(Object key, XmlElement part) {
        if (part == null)
            parts.remove(key);
        else
            parts.put(key, part);
    }

    /**
     * other의 part 중 여기에 없는 것들을 복사해 온다.
     */
    protected void mergeParts(XmlElement other) {
        // Parts that already exist here win. Missing ones are cloned, so the two elements share no
        // part objects afterwards.
        for (Iterator it = other.parts.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            if (!parts.containsKey(entry.getKey()))
                parts.put(entry.getKey(), ((XmlElement) entry.getValue()).clone());
        }
    }

    @Override
    public void add(XmlElement element) {
        // null children are ignored, so callers can add optional elements without checking.
        if (element != null)
            children.add(element);
    }

    public List getChildren() {
        return children;
    }

    public XmlElement getLastChild() {
        if (children.isEmpty())
            return null;
        return (XmlElement) children.get(children.size() - 1);
    }

    @Override
    public Object clone() {
        try {
            // super.clone copies fields shallowly, so each collection is replaced with a fresh
            // one. Attribute values are not copied, so both trees refer to the same value objects.
            XmlElement copy = (XmlElement) super.clone();
            copy.attributes = new LinkedHashMap(attributes);
            copy.parts = new LinkedHashMap();
            for (Iterator it = parts.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                copy.parts.put(entry.getKey(), ((XmlElement) entry.getValue()).clone());
            }
            copy.children = new ArrayList();
            for (Iterator it = children.iterator(); it.hasNext();)
                copy.children.add(((XmlElement) it.next()).clone());
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof XmlElement))
            return false;
        XmlElement other = (XmlElement) obj;
        // Parts compare as maps, so their order does not affect equality, while child order does.
        return Objects.equals(name, other.name) && Objects.equals(value, other.value)
                && attributes.equals(other.attributes) && parts.equals(other.parts)
                && children.equals(other.children);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, value, attributes, parts, children);
    }

    @Override
    public String toString() {
        StringBuffer out = new StringBuffer();
        write(out);
        return out.toString();
    }

    /**
     * Attribute values are written through String.valueOf, so objects such as Integer or DateValue
     * appear as their toString output.
     */
    private void write(StringBuffer out) {
        if (name != null) {
            out.append('<').append(name);
            for (Iterator it = attributes.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                out.append(' ').append(entry.getKey()).append("=\"");
                escape(String.valueOf(entry.getValue()), out);
                out.append('"');
            }
            // An element with no value, parts or children is written self-closing, for example
            // <w:ind w:left="0"/>.
            if (value == null && parts.isEmpty() && children.isEmpty()) {
                out.append("/>");
                return;
            }
            out.append('>');
        }
        if (value != null)
            escape(value, out);
        for (Iterator it = parts.values().iterator(); it.hasNext();)
            ((XmlElement) it.next()).write(out);
        for (Iterator it = children.iterator(); it.hasNext();)
            ((XmlElement) it.next()).write(out);
        if (name != null)
            out.append("</").append(name).append('>');
    }

    /**
     * Escapes &, <, > and double quotes. Other characters, including apostrophes, pass through
     * unchanged.
     */
    private static void escape(String text, StringBuffer out) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '&':
                out.append("&amp;");
                break;
            case '<':
                out.append("&lt;");
                break;
            case '>':
                out.append("&gt;");
                break;
            case '"':
                out.append("&quot;");
                break;
            default:
                out.append(c);
            }
        }
    }
}
