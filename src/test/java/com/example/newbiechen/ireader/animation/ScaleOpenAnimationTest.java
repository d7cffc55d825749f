/*
 * Checks ScaleOpenAnimation's matrix at both ends by mapping the corners of a 10 by 20 cell. With
 * the arguments 100, 200 and 4, time 0 maps the cell onto itself. Time 1 maps it to (−100, −200)
 * and (−60, −120), which is x times 4 minus 100 and y times 4 minus 200. After reverse, the two
 * ends swap.
 */
package com.example.newbiechen.ireader.animation;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the app's own start is not needed
public class ScaleOpenAnimationTest {

    /** Where the cell's top left and bottom right corners go at the given time. */
    private static float[] corners(ScaleOpenAnimation animation, float time) {
        Transformation t = new Transformation();
        // applyTransformation can be called directly because the test shares the animation's
        // package; times 0 and 1 are its two ends.
        animation.applyTransformation(time, t);
        float[] points = {0, 0, 10, 20};
        t.getMatrix().mapPoints(points);
        return points;
    }

    @Test
    public void growsFromTheCellToTheScreenAndBackWhenReversed() {
        ScaleOpenAnimation animation = new ScaleOpenAnimation(100, 200, 4, false);
        float[] cell = {0, 0, 10, 20};
        float[] screen = {-100, -200, -60, -120};
        assertArrayEquals(cell, corners(animation, 0), 0.01f);
        assertArrayEquals(screen, corners(animation, 1), 0.01f);
        animation.reverse();
        assertArrayEquals(screen, corners(animation, 0), 0.01f);
        assertArrayEquals(cell, corners(animation, 1), 0.01f);
    }
}
