package com.tf.writefilter.xmlmodel.w;

/**
 * run 안에 들어가는 내용(text, symbol, footnote).
 */
public interface RunContent {
}
