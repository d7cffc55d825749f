/*
 * Robolectric tests for three reusable view pieces: a circular reveal run by an animator on a
 * CircularRevealFrameLayout, an ExtendableSavedState sent through a Parcel, and
 * ShapeOverlayDrawable's length adjustments. They run under a plain Application, so none of the
 * app's start-up work happens first.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import androidx.customview.view.AbsSavedState;

import app.reveal.CircularRevealAnimators;
import app.reveal.CircularRevealFrameLayout;
import app.reveal.CircularRevealWidget.RevealInfo;
import app.shape.ShapeOverlayDrawable;
import app.state.ExtendableSavedState;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the app's own start is not needed
public class ReusableViewsTest {

    @Test
    public void revealRunsThroughTheAnimatorWithItsCache() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final CircularRevealFrameLayout layout = new CircularRevealFrameLayout(activity);
        layout.addView(new View(activity));
        activity.setContentView(layout);
        // Idling the main looper lets the pending layout pass run, so the layout has a size before
        // the reveal begins.
        shadowOf(Looper.getMainLooper()).idle();
        // The reveal starts as a zero-radius circle centred at 50, 50, and the animator grows it
        // to 80.
        layout.setRevealInfo(new RevealInfo(50, 50, 0));
        final Bitmap[] cacheAtStart = new Bitmap[1];
        Animator animator = CircularRevealAnimators.createCircularRevealAnimator(layout, 50, 50, 80);
        // The reveal listener is added before the test's own listener, and listeners are called in
        // the order they were added. Its start work therefore runs first, and the cache already
        // exists when the second listener reads it.
        animator.addListener(CircularRevealAnimators.createListener(layout));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                cacheAtStart[0] = layout.getDrawingCache();
            }
        });
        animator.start();
        // While the reveal runs, the layout must report itself as not opaque.
        assertFalse(layout.isOpaque());
        // One second of looper time is taken to outlast the animator, so its end callbacks have
        // run before the checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(cacheAtStart[0]);
        // When the reveal ends, the drawing cache must be gone again and the radius must have
        // reached the target of 80.
        assertNull(layout.getDrawingCache());
        assertEquals(80, layout.getRevealInfo().radius, 0.01);
    }

    @Test
    public void savedStateKeepsItsExtraBundles() {
        ExtendableSavedState state = new ExtendableSavedState(AbsSavedState.EMPTY_STATE);
        Bundle extra = new Bundle();
        extra.putInt("count", 3);
        state.extraStates.put("list", extra);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinding to 0 makes CREATOR read from where writeToParcel began. Without this, reading
        // would start past the written data.
        parcel.setDataPosition(0);
        ExtendableSavedState read = ExtendableSavedState.CREATOR.createFromParcel(parcel);
        // Exactly one bundle must come back, under the same key, with its int intact.
        assertEquals(1, read.extraStates.size());
        assertEquals(3, read.extraStates.get("list").getInt("count"));
    }

    @Test
    public void lengthsGrowByTheCornerInset() {
        // With the inset, 100 becomes 102.93 for a corner inset of 10. Without it, the length is
        // unchanged.
        assertEquals(102.93f, ShapeOverlayDrawable.adjustLength(100, 10, true), 0.01f);
        assertEquals(100f, ShapeOverlayDrawable.adjustLength(100, 10, false), 0f);
        // The scaled form gives 150 for 100, which is 1.5 times the length, and the inset adds the
        // same 2.93 on top.
        assertEquals(152.93f, ShapeOverlayDrawable.adjustLengthScaled(100, 10, true), 0.01f);
        assertEquals(150f, ShapeOverlayDrawable.adjustLengthScaled(100, 10, false), 0f);
    }
}
