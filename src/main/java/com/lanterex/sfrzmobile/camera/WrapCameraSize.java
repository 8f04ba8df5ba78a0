/*
 * Pairs a camera width and height with a distance d, so that a list of candidates can be sorted
 * closest first.
 */
package com.lanterex.sfrzmobile.camera;

/**
 * 相机尺寸及其与目标尺寸的差距d，按d排序
 */
public class WrapCameraSize implements Comparable<WrapCameraSize> {
    private int width;
    private int height;
    private int d;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setD(int d) {
        this.d = d;
    }

    @Override
    public int compareTo(WrapCameraSize another) {
        // Integer.compare sorts ascending by d without the overflow that subtracting two large
        // ints could cause.
        return Integer.compare(d, another.d);
    }
}
