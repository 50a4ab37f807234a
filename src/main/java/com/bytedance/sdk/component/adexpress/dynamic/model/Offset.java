package com.bytedance.sdk.component.adexpress.dynamic.model;

/** A position (x, y) in dp, moved along while a row of children is placed. */
public class Offset {
    public float x;
    public float y;

    public Offset(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
