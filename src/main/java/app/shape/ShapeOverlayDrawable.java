package app.shape;

import android.graphics.Rect;

import androidx.appcompat.graphics.drawable.DrawableWrapper;

/**
 * Wrapping drawable with helpers that grow a length by the inset of a rounded corner. Its
 * instance methods always throw.
 */
public class ShapeOverlayDrawable extends DrawableWrapper {

  /**
   * About 0.7071; one minus it, about 0.2929, is the part of a corner radius that a 45 degree
   * diagonal leaves uncovered.
   */
  static final double cos45 = Math.cos(Math.toRadians(45));

  protected ShapeOverlayDrawable() {
    super(null);
  }

  public float getCornerSize() {
    throw null;
  }

  public void setElevation(float elevation) {
    throw null;
  }

  public final void setCornerSize(float r) {
    throw null;
  }

  public void setSize(float width, float height) {
    throw null;
  }

  /* Padding */

  @Override
  public boolean getPadding(Rect padding) {
    throw null;
  }

  /** Adds the corner inset of the given offset to the length when requested. */
  public static float adjustLength(float length, float offset, boolean shouldAddPadding) {
    // For length 100 and offset 10 this gives about 102.93.
    if (shouldAddPadding) {
      return (float) (length + (1 - cos45) * offset);
    }
    return length;
  }

  /**
   * Scales the length by 1.5 before adding the corner inset, so length 100 and offset 10 gives
   * about 152.93.
   */
  public static float adjustLengthScaled(float length, float offset, boolean shouldAddPadding) {
    float size = (float) (1.5 * length);
    if (shouldAddPadding) {
      return (float) (size + (1 - cos45) * offset);
    }
    return size;
  }
}
