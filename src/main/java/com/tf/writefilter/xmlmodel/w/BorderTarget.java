package com.tf.writefilter.xmlmodel.w;

/**
 * 테두리 group(<wx:pBdrGroup>)의 테두리 한 쪽. <wx:top> 등으로 wx: 속성을 쓴다.
 */
public class BorderTarget extends Border {

    private static final String[] KEYS = { "wx:val", "wx:bdrwidth", "wx:space", "wx:color", "wx:shadow", "wx:frame" };

    public BorderTarget(String name) {
        super(name, KEYS);
    }
}
