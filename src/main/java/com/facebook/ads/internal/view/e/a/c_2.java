/*
 * A base layout for overlays placed on a video view. The attach method stores the video view and
 * then runs the a() hook. The detach method runs the b() hook before it clears the reference, so
 * subclasses can still reach the view through getVideoView() while they unregister.
 */
package com.facebook.ads.internal.view.e.a;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class c_2 extends RelativeLayout implements
    b_2 {

  private com.facebook.ads.internal.view.e.b_2 a;

  public c_2(final Context context) {
    super(context);
  }

  public c_2(final Context context, final AttributeSet attrs,
      final int defStyle) {
    super(context, attrs, defStyle);
    // Only this three-argument constructor makes the overlay fill its parent; the one-argument
    // constructor leaves the layout params unset.
    setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT));
  }

  // Called once a video view has been attached
  protected void a() {
  }

  @Override
  public final void a(final com.facebook.ads.internal.view.e.b_2 videoView) {
    this.a = videoView;
    a();
  }

  // Called before the video view is released
  protected void b() {
  }

  @Override
  public final void b(final com.facebook.ads.internal.view.e.b_2 videoView) {
    b();
    // The reference is cleared only after the b() hook has run.
    this.a = null;
  }

  protected com.facebook.ads.internal.view.e.b_2 getVideoView() {
    return a;
  }
}
