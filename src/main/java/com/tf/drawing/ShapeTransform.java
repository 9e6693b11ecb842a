package com.tf.drawing;

/**
 * twip 단위의 도형 영역을 VML style로 바꾼다. 위치는 만들 때 받은 기준(page, text ...)에 대한 것이다.
 */
public class ShapeTransform {

    private String relativeTo;

    public ShapeTransform(String relativeTo) {
        this.relativeTo = relativeTo;
    }

    public String toStyle(int left, int top, int right, int bottom) {
        return "position:absolute;margin-left:" + toPoints(left) + ";margin-top:" + toPoints(top)
                + ";width:" + toPoints(right - left) + ";height:" + toPoints(bottom - top)
                + ";mso-position-horizontal-relative:" + relativeTo
                + ";mso-position-vertical-relative:" + relativeTo;
    }

    private static String toPoints(int twips) {
        return (twips % 20 == 0 ? String.valueOf(twips / 20) : String.valueOf(twips / 20.0)) + "pt";
    }
}
