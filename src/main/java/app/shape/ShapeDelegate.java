package app.shape;

import android.graphics.drawable.Drawable;

/** Delegate for components that render a shape with a shadow as their background. */

public interface ShapeDelegate {

  /** Sets the drawable used as the background. */
  void setBackgroundDrawable(Drawable backgroundDrawable);

  /**
   * Reports whether a shadow is drawn for the shape.
   */
  boolean isShadowEnabled();

  float getElevation();

  /** Sets the padding reserved around the content. */
  void setPadding(int left, int top, int right, int bottom);
}
