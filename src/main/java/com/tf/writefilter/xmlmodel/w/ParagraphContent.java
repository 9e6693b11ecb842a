package com.tf.writefilter.xmlmodel.w;

/**
 * paragraph 안에 바로 들어가는 내용(run, annotation).
 */
public interface ParagraphContent {
}
