package com.tf.writefilter.rtf.drawing;

/**
 * 도형의 속성 하나. 이름은 VML에 쓰이는 속성 이름이다.
 */
public class ShapeProperty {

    private String name;

    public ShapeProperty(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
