/*
 * Holds the colour and pixel size of a blank spacer row, with fluent setters that return this so
 * calls can be chained.
 */
package com.dev.appbase.ui.detail_page.model;

public class EmptyModel extends Model {

    private int mColor;

    /**
     * -1 means unset; EmptyViewHolder then collapses the row to zero height.
     */
    private int mHeight = -1;

    /**
     * -1 means unset; EmptyViewHolder then stretches the row to the screen width.
     */
    private int mWidth = -1;

    public EmptyModel() {

    }

    public EmptyModel(int color, int height, int width) {
        mColor = color;
        mHeight = height;
        mWidth = width;
    }

    public int getColor() {
        return mColor;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public EmptyModel setColor(int color) {
        mColor = color;
        return this;
    }

    public EmptyModel setHeight(int height) {
        mHeight = height;
        return this;
    }

    public EmptyModel setWidth(int width) {
        mWidth = width;
        return this;
    }
}
