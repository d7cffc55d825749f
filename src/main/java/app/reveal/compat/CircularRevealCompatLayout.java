/*
 * Gives a CardView the circular reveal behaviour by routing every CircularRevealWidget call, plus
 * draw and isOpaque, to a CircularRevealDelegate. The delegate gets back to the normal CardView
 * drawing and opacity through its Host callbacks. While the delegate is not yet assigned, draw and
 * isOpaque use the CardView versions instead.
 */
package app.reveal.compat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.cardview.widget.CardView;

import app.reveal.CircularRevealDelegate;
import app.reveal.CircularRevealWidget;

/** A layout whose content can be animated with a circular reveal. */
public class CircularRevealCompatLayout extends CardView implements CircularRevealWidget {
  private CircularRevealDelegate delegate;

  public CircularRevealCompatLayout(Context context) {
    super(context);
    // The Host callbacks invoke the CardView implementations explicitly; calling the overridden
    // draw or isOpaque here would loop back into the delegate.
    delegate =
        new CircularRevealDelegate(
            this,
            new CircularRevealDelegate.Host() {
              @Override
              public void actualDraw(Canvas canvas) {
                CircularRevealCompatLayout.super.draw(canvas);
              }

              @Override
              public boolean actualIsOpaque() {
                return CircularRevealCompatLayout.super.isOpaque();
              }
            });
  }

  @Override
  public void buildCircularRevealCache() {
    delegate.buildCircularRevealCache();
  }

  @Override
  public void destroyCircularRevealCache() {
    delegate.destroyCircularRevealCache();
  }

  @Override
  public void draw(Canvas canvas) {
    // A draw or isOpaque call made from the CardView constructor sees a null delegate, since the
    // assignment above runs only after super returns.
    if (delegate != null) {
      delegate.draw(canvas);
    } else {
      super.draw(canvas);
    }
  }

  public Drawable getCircularRevealOverlayDrawable() {
    return delegate.getCircularRevealOverlayDrawable();
  }

  @Override
  public int getCircularRevealScrimColor() {
    return delegate.getCircularRevealScrimColor();
  }

  @Override
  public RevealInfo getRevealInfo() {
    return delegate.getRevealInfo();
  }

  @Override
  public boolean isOpaque() {
    return delegate != null ? delegate.isOpaque() : super.isOpaque();
  }

  @Override
  public void setCircularRevealOverlayDrawable(Drawable drawable) {
    delegate.setCircularRevealOverlayDrawable(drawable);
  }

  @Override
  public void setCircularRevealScrimColor(int color) {
    delegate.setCircularRevealScrimColor(color);
  }

  @Override
  public void setRevealInfo(RevealInfo revealInfo) {
    delegate.setRevealInfo(revealInfo);
  }
}
