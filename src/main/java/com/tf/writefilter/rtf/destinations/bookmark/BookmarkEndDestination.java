/*
 * Same as the start destination, except that the Annotation is created with type
 * Word.Bookmark.End; the bookmark name again comes from the group text.
 */
package com.tf.writefilter.rtf.destinations.bookmark;

import com.tf.writefilter.rtf.RTFReader;

/**
 * {\*\bkmkend name}.
 */
public class BookmarkEndDestination extends BookmarkStartDestination {

    public BookmarkEndDestination(RTFReader reader) {
        super(reader, "Word.Bookmark.End");
    }
}
