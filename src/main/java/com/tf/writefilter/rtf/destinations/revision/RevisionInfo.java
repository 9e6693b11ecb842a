/*
 * Mutable record of one tracked change: whether it is active, its author and its date. Nothing is
 * set until the setters are called.
 */
package com.tf.writefilter.rtf.destinations.revision;

import java.util.Date;

/**
 * 변경 추적 정보 하나: 켜져 있는지, 누가, 언제.
 */
public class RevisionInfo {

    private boolean active = false;
    private String author = null;
    private Date date = null;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Returns the object to the state of a new instance.
     */
    public void clear() {
        active = false;
        author = null;
        date = null;
    }

    /**
     * The copy is shallow. The Date object is shared, so mutating that Date later shows in both
     * copies.
     */
    public RevisionInfo copy() {
        RevisionInfo copy = new RevisionInfo();
        copy.active = active;
        copy.author = author;
        copy.date = date;
        return copy;
    }
}
