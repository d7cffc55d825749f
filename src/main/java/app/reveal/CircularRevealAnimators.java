package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

/** Utility methods to provide animators for circular reveal. */
public final class CircularRevealAnimators {

  /**
   * Returns an animator for the provided {@link CircularRevealWidget} to perform the specified
   * reveal.
   *
   * @param widget The circular reveal widget to animate.
   * @param cx The x component of the center of the reveal.
   * @param cy The y component of the center of the reveal.
   * @param endRadius The final radius of the circle.
   * @return The animator that animates the reveal.
   * @see #createListener(CircularRevealWidget)
   */
  public static Animator createCircularRevealAnimator(
      CircularRevealWidget widget, float cx, float cy, float endRadius) {

    // The property animator runs on every API level; on 21 and above it is paired with the
    // platform reveal so both move the same circle.
    ObjectAnimator revealAnimator =
        ObjectAnimator.ofObject(
            widget,
            CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL,
            CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
            new CircularRevealWidget.RevealInfo(cx, cy, endRadius));

    // Below API 21 there is no platform circular reveal, so only the property animation is
    // returned and no RevealInfo is required.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      return revealAnimator;
    }

    // The platform reveal needs the current radius as its start, so a RevealInfo must already be
    // set.
    CircularRevealWidget.RevealInfo revealInfo = widget.getRevealInfo();
    if (revealInfo == null) {
      throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
    }

    float startRadius = revealInfo.radius;
    // Center coordinates are truncated to int here, so a center of 10.7 reveals from pixel 10.
    Animator revealCircularAnimator =
        ViewAnimationUtils.createCircularReveal(
            ((View) widget), (int) cx, (int) cy, startRadius, endRadius);

    AnimatorSet animatorSet = new AnimatorSet();
    // Both animators share one set so they start together under the same duration and listeners.
    animatorSet.playTogether(revealAnimator, revealCircularAnimator);
    return animatorSet;
  }

  /**
   * The recommended listener for circular reveal animations. It ensures that the {@link
   * CircularRevealWidget}'s cache is set up and destroyed in preparation and after a provided
   * animation.
   *
   * @param widget The circular reveal widget to animate.
   */
  public static Animator.AnimatorListener createListener(final CircularRevealWidget widget) {
    // Attach this before starting; without it the cache is never built or released around the
    // animation.
    return new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        widget.buildCircularRevealCache();
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // Runs on cancel as well, since cancel also ends the animator.
        widget.destroyCircularRevealCache();
      }
    };
  }
}
