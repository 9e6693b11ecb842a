/*
 * An empty w:sym element that can be added to a run as content.
 */
package com.tf.writefilter.xmlmodel.w;

import com.tf.writefilter.xmlmodel.XmlElement;

public class RunSymbol extends XmlElement implements RunContent {

    public RunSymbol() {
        super("w:sym");
    }
}
