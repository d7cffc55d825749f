/*
 * Lays out children like a FrameLayout but hands drawing and the opacity check to a
 * CircularRevealDelegate. Each CircularRevealWidget method is forwarded unchanged to the delegate,
 * which reaches the plain FrameLayout drawing through the Host callbacks. draw and isOpaque fall
 * back to the superclass while no delegate exists yet.
 */
package app.reveal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

/**
 * A {@link FrameLayout} subclass which allows it's children to be animated with a circular
 * reveal.
 */
public class CircularRevealFrameLayout extends FrameLayout implements CircularRevealWidget {
  private CircularRevealDelegate delegate;

  public CircularRevealFrameLayout(Context context) {
    super(context);
    // The Host calls super directly so the delegate can run the default drawing without
    // re-entering this class's draw override, which would recurse.
    delegate =
        new CircularRevealDelegate(
            this,
            new CircularRevealDelegate.Host() {
              @Override
              public void actualDraw(Canvas canvas) {
                CircularRevealFrameLayout.super.draw(canvas);
              }

              @Override
              public boolean actualIsOpaque() {
                return CircularRevealFrameLayout.super.isOpaque();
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

  @SuppressLint("MissingSuperCall")
  @Override
  public void draw(Canvas canvas) {
    // The delegate field is still null while the superclass constructor runs, so a draw made then
    // takes the plain FrameLayout path; isOpaque guards the same way.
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
