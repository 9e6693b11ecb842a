package com.tf.writefilter.xmlmodel.w;

import com.tf.writefilter.xmlmodel.XmlElement;

/**
 * 각주(<w:footnote>) 또는 미주(<w:endnote>). 주의 paragraph들을 자식으로 가진다.
 */
public class FootnoteReference extends XmlElement implements RunContent {

    public FootnoteReference(boolean endnote) {
        super(endnote ? "w:endnote" : "w:footnote");
    }
}
