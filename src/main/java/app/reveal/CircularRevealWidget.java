package app.reveal;

import android.animation.TypeEvaluator;
import android.graphics.drawable.Drawable;
import android.util.Property;

/**
 * A view whose content can be revealed by a growing circle. See {@link CircularRevealAnimators}
 * for the animator and its listener.
 */
public interface CircularRevealWidget {

  /** Draws the content once into a cache that the reveal then clips, instead of redrawing it. */
  void buildCircularRevealCache();

  /** Releases the cache that {@link #buildCircularRevealCache()} built. */
  void destroyCircularRevealCache();

  /** The reveal circle, or null when the whole content shows. */
  RevealInfo getRevealInfo();

  void setRevealInfo(RevealInfo revealInfo);

  /** The colour drawn over the revealed content. */
  int getCircularRevealScrimColor();

  void setCircularRevealScrimColor(int color);

  /** A drawable drawn at the reveal's center, over the content and the scrim. */
  Drawable getCircularRevealOverlayDrawable();

  void setCircularRevealOverlayDrawable(Drawable drawable);

  /** The center and radius of a reveal circle. */
  class RevealInfo {
    /**
     * Final: a changed reveal is a new RevealInfo passed to setRevealInfo.
     */
    public final float cx;
    public final float cy;
    public final float radius;

    public RevealInfo(float cx, float cy, float radius) {
      this.cx = cx;
      this.cy = cy;
      this.radius = radius;
    }
  }

  /** The widget's {@link RevealInfo} as a property that an animator can set. */
  class CircularRevealProperty extends Property<CircularRevealWidget, RevealInfo> {
    /**
     * One shared instance; it reads and writes through the widget's getter and setter, so any
     * widget can be animated.
     */
    public static final Property<CircularRevealWidget, RevealInfo> CIRCULAR_REVEAL =
        new CircularRevealProperty("circularReveal");

    private CircularRevealProperty(String name) {
      super(RevealInfo.class, name);
    }

    @Override
    public RevealInfo get(CircularRevealWidget object) {
      return object.getRevealInfo();
    }

    @Override
    public void set(CircularRevealWidget object, RevealInfo value) {
      object.setRevealInfo(value);
    }
  }

  /** Moves the center and the radius of a reveal in a straight line between two reveals. */
  class CircularRevealEvaluator implements TypeEvaluator<RevealInfo> {
    public static final TypeEvaluator<RevealInfo> CIRCULAR_REVEAL = new CircularRevealEvaluator();

    @Override
    public RevealInfo evaluate(float fraction, RevealInfo start, RevealInfo end) {
      // A new RevealInfo each frame; start and end must not be null. Halfway from (0, 0, 0) to
      // (100, 40, 200) gives (50, 20, 100).
      return new RevealInfo(
          start.cx + (end.cx - start.cx) * fraction,
          start.cy + (end.cy - start.cy) * fraction,
          start.radius + (end.radius - start.radius) * fraction);
    }
  }
}
