package com.example.newbiechen.ireader.animation;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a view placed at (locationX, locationY) on screen by scaleFactor while moving its top left
 * corner to the screen's, so that it ends filling the screen. Reversed, it runs from that end
 * state back to the view's place.
 */
public class ScaleOpenAnimation extends Animation {
    private int locationX;
    private int locationY;
    private final float scaleFactor;
    private boolean reversed;

    public ScaleOpenAnimation(int locationX, int locationY, float scaleFactor, boolean reversed) {
        this.locationX = locationX;
        this.locationY = locationY;
        this.scaleFactor = scaleFactor;
        this.reversed = reversed;
    }

    /**
     * Read on every frame, so a new place takes effect at once, even mid-run.
     */
    public void setLocationX(int locationX) {
        this.locationX = locationX;
    }

    public void setLocationY(int locationY) {
        this.locationY = locationY;
    }

    public boolean isReversed() {
        return reversed;
    }

    public void reverse() {
        reversed = !reversed;
    }

    /** How far the view is opened: 0 at its place, 1 filling the screen. */
    protected float openness(float interpolatedTime) {
        return reversed ? 1 - interpolatedTime : interpolatedTime;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float openness = openness(interpolatedTime);
        // From 1 to scaleFactor: scaleFactor 3 at openness 0.5 gives 2.
        float scale = 1 + (scaleFactor - 1) * openness;
        Matrix matrix = t.getMatrix();
        matrix.postScale(scale, scale);
        // Posted after the scale, so the move is not scaled: at openness 1 the top left corner
        // shifts by the full (-locationX, -locationY).
        matrix.postTranslate(-locationX * openness, -locationY * openness);
    }
}
