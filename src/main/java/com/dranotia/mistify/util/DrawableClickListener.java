/*
 * Callback that receives which of four positions, TOP, BOTTOM, LEFT or RIGHT, was clicked.
 */
package com.dranotia.mistify.util;

public interface DrawableClickListener {

    enum DrawablePosition { TOP, BOTTOM, LEFT, RIGHT }

    void onClick(DrawablePosition target);
}
