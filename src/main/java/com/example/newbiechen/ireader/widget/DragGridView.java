/*
 * Shelf grid that can report its first visible cell's position on screen, as x and y in px.
 */
package com.example.newbiechen.ireader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The shelf's grid.
 */
public class DragGridView extends GridView {

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The first cell's place on screen. */
    public int[] getFirstLocation() {
        int[] location = new int[2];
        // This is child 0 among the attached views, so after scrolling it is the top visible cell,
        // not item 0.
        getChildAt(0).getLocationOnScreen(location);
        return location;
    }
}
