/*
 * Reads an annotation group as a comment. The inherited text machinery writes its paragraphs into
 * a ContentBody through the controller. When the group ends, that body is wrapped in a
 * Word.Comment annotation that takes the reader's next revision id, and the annotation is added to
 * the parent's current paragraph.
 */
package com.tf.writefilter.rtf.destinations.comment;

import com.tf.writefilter.rtf.RTFReader;
import com.tf.writefilter.rtf.destinations.RtfDestinationController;
import com.tf.writefilter.rtf.destinations.RtfTextDestination;
import com.tf.writefilter.xmlmodel.aml.Annotation;
import com.tf.writefilter.xmlmodel.aml.ContentBody;

/**
 * {\*\annotation ...}: 메모. paragraph들을 메모의 <aml:content>에 모으고, 끝나면 메모를 parent의
 * paragraph에 넣는다.
 */
public class AnnotationDestination extends RtfTextDestination {

    private RtfTextDestination parent;
    private ContentBody body;

    public AnnotationDestination(RTFReader reader, RtfTextDestination parent) {
        this(reader, parent, new ContentBody());
    }

    /**
     * The same ContentBody goes to the controller and to the field, so the content the controller
     * collects is the body that endDestination attaches.
     */
    private AnnotationDestination(RTFReader reader, RtfTextDestination parent, ContentBody body) {
        super(reader, new RtfDestinationController(body));
        this.parent = parent;
        this.body = body;
    }

    @Override
    public void endDestination() {
        super.endDestination();
        Annotation comment = new Annotation("Word.Comment");
        comment.setId(getReader().nextRevisionId());
        comment.setBody(body);
        parent.getCurrentParagraph().add(comment);
    }
}
