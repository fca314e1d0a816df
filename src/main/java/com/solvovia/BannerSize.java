package com.solvovia;

/**
 * Width and height of a banner in dp. Equal sizes are equal keys, for example in the manager's map
 * of banner agents.
 */
public final class BannerSize {
    public final int width;
    public final int height;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BannerSize && ((BannerSize) other).width == width && ((BannerSize) other).height == height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    // For example 320x50
    @Override
    public String toString() {
        return width + "x" + height;
    }
}
