package app.reveal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.reveal.CircularRevealWidget.RevealInfo;

/**
 * Does the work of a {@link CircularRevealWidget}: keeps the reveal, the scrim colour and the
 * overlay drawable, and draws the view's content clipped to the reveal circle, then the scrim and
 * the overlay drawable.
 */
public class CircularRevealDelegate {

  /** Runs the widget's superclass draw and isOpaque, which the delegate cannot call itself. */
  public interface Host {
    void actualDraw(Canvas canvas);

    boolean actualIsOpaque();
  }

  private final View view;
  private final Host host;
  private final Path revealPath = new Path();
  private RevealInfo revealInfo;
  private int scrimColor;
  private Drawable overlayDrawable;
  private boolean buildingCache;
  /** The content drawn once at the start of a reveal, or null to draw it each time. */
  private Bitmap cache;

  public CircularRevealDelegate(View view, Host host) {
    this.view = view;
    this.host = host;
  }

  public void buildCircularRevealCache() {
    // draw runs during buildDrawingCache; the flag makes it draw the plain content, with no clip
    // or scrim, into the cache.
    buildingCache = true;
    view.buildDrawingCache();
    cache = view.getDrawingCache();
    buildingCache = false;
  }

  public void destroyCircularRevealCache() {
    view.destroyDrawingCache();
    cache = null;
  }

  public void draw(Canvas canvas) {
    if (buildingCache) {
      host.actualDraw(canvas);
      return;
    }
    // Saved so restoreToCount drops the clip before the overlay, which is drawn unclipped.
    int saveCount = canvas.save();
    if (isClipping()) {
      // Rewind clears the path but keeps its storage for the next frame.
      revealPath.rewind();
      revealPath.addCircle(revealInfo.cx, revealInfo.cy, revealInfo.radius, Path.Direction.CW);
      canvas.clipPath(revealPath);
    }
    if (cache != null) {
      canvas.drawBitmap(cache, 0, 0, null);
    } else {
      host.actualDraw(canvas);
    }
    // The scrim is inside the clip, so it tints only the revealed circle.
    canvas.drawColor(scrimColor);
    canvas.restoreToCount(saveCount);

    if (overlayDrawable != null && revealInfo != null) {
      int halfWidth = overlayDrawable.getIntrinsicWidth() / 2;
      int halfHeight = overlayDrawable.getIntrinsicHeight() / 2;
      int cx = (int) revealInfo.cx;
      int cy = (int) revealInfo.cy;
      // Centered on the reveal at its intrinsic size: 48 by 48 at (100, 200) gives bounds (76,
      // 176, 124, 224).
      overlayDrawable.setBounds(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight);
      overlayDrawable.draw(canvas);
    }
  }

  /** The content's opacity while no reveal clips it; clipped content is not opaque. */
  public boolean isOpaque() {
    return host.actualIsOpaque() && !isClipping();
  }

  /** Whether the reveal circle leaves a corner of the view uncovered. */
  private boolean isClipping() {
    if (revealInfo == null) {
      return false;
    }
    // Distance to the farthest corner, compared squared: a 100 by 200 view with center (30, 50)
    // gives dx 70 and dy 150, so radii under about 165.5 clip.
    float dx = Math.max(revealInfo.cx, view.getWidth() - revealInfo.cx);
    float dy = Math.max(revealInfo.cy, view.getHeight() - revealInfo.cy);
    return revealInfo.radius * revealInfo.radius < dx * dx + dy * dy;
  }

  public RevealInfo getRevealInfo() {
    return revealInfo;
  }

  public void setRevealInfo(RevealInfo revealInfo) {
    this.revealInfo = revealInfo;
    view.invalidate();
  }

  public int getCircularRevealScrimColor() {
    return scrimColor;
  }

  public void setCircularRevealScrimColor(int color) {
    scrimColor = color;
    view.invalidate();
  }

  public Drawable getCircularRevealOverlayDrawable() {
    return overlayDrawable;
  }

  public void setCircularRevealOverlayDrawable(Drawable drawable) {
    overlayDrawable = drawable;
    view.invalidate();
  }
}
