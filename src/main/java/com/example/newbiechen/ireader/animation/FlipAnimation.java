package com.example.newbiechen.ireader.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Transformation;

/**
 * Turns a book's cover about its left edge from fromDegrees to toDegrees while it grows and moves
 * as ScaleOpenAnimation does, so the cover stays on the growing page.
 */
public class FlipAnimation extends ScaleOpenAnimation {
    private final float fromDegrees;
    private final float toDegrees;
    private final Camera camera = new Camera();
    private float centerY;

    public FlipAnimation(float fromDegrees, float toDegrees, int locationX, int locationY,
                         float scaleFactor, boolean reversed) {
        super(locationX, locationY, scaleFactor, reversed);
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The rotation pivots on the vertical middle; x stays 0, so the cover turns about its left
        // edge.
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(fromDegrees + (toDegrees - fromDegrees) * openness(interpolatedTime));
        camera.getMatrix(matrix);
        camera.restore();
        // Moves the pivot to y = centerY for the camera's rotation: a height of 300 gives 150.
        matrix.preTranslate(0, -centerY);
        matrix.postTranslate(0, centerY);
        // Called after, so the scale and the move are applied after the rotation.
        super.applyTransformation(interpolatedTime, t);
    }
}
