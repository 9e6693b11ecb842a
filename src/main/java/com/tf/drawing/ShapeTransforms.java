package com.tf.drawing;

/**
 * 도형 위치의 기준별 transform: 0 page(기본), 1 paragraph의 text.
 */
public class ShapeTransforms {

    private ShapeTransform[] transforms = { new ShapeTransform("page"), new ShapeTransform("text") };

    public ShapeTransform getTransform(int kind) {
        return transforms[kind == 1 ? 1 : 0];
    }
}
