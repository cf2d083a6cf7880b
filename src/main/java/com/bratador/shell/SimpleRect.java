/*
 * Mutable int rectangle, all zero until set overwrites all four fields at once.
 */
package com.bratador.shell;

public class SimpleRect {
    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;

    public void set(int x_, int y_, int width_, int height_) {
        x = x_;
        y = y_;
        width = width_;
        height = height_;
    }
}
