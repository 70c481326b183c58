/*
 * Builds an AdChoices badge overlay that wraps one inner view with a fixed title. The inner view
 * draws a translucent black background with rounded corners, an icon on its left and a label that
 * starts at zero width. The first touch animates the badge wider to reveal the label and marks it
 * as expanded. A touch while it is expanded opens the click URL with the referrer. Three seconds
 * after the widening ends, the badge shrinks back and the expanded flag is cleared, so the next
 * touch expands it again.
 */
package com.facebook.ads.internal.view.e.c;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class a_2 extends com.facebook.ads.internal.view.e.a.c_2 {
  private final a_3 a;

  public a_2(Context context,
             String clickUrl,
             String referrer,
             float[] cornerRadii) {
    super(context);
    // The cornerRadii array must hold at least four entries, because indexes 0 to 3 are read.
    a = new a_3(context, "AdChoices", clickUrl, cornerRadii, referrer);
    this.addView(a);
  }

  public static class a_3 extends RelativeLayout {
    private final String a;
    private final String b;
    private final String c;
    private final DisplayMetrics d;

    /**
     * Expanded flag that the touch handler reads. It becomes true when the widening starts and
     * false when the delayed shrink starts.
     */
    private boolean g_3 = false;

    private ImageView e;
    private TextView f;

    public a_3(final Context context,
               String title,
               String clickUrl,
               float[] cornerRadii,
               String referrer) {
      super(context);
      this.a = title;
      this.b = clickUrl;
      this.c = referrer;
      d = context.getResources().getDisplayMetrics();

      GradientDrawable background = new GradientDrawable();
      background.setColor(Color.BLACK);
      // An alpha of 178 out of 255 leaves the black background about 70% opaque.
      background.setAlpha(178);
      // Each of the four dp radii is converted to pixels and used for both the x and the y radius
      // of one corner, in GradientDrawable order: top-left, top-right, bottom-right, bottom-left.
      // For example, {4,4,0,0} at density 2 rounds only the top corners, by 8px.
      background.setCornerRadii(new float[]{
          cornerRadii[0] * d.density,
          cornerRadii[0] * d.density,
          cornerRadii[1] * d.density,
          cornerRadii[1] * d.density,
          cornerRadii[2] * d.density,
          cornerRadii[2] * d.density,
          cornerRadii[3] * d.density,
          cornerRadii[3] * d.density
      });
      // setBackground exists only from API 16, so older devices use the deprecated setter.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        setBackground(background);
      } else {
        setBackgroundDrawable(background);
      }

      a();
      b();
      c();

      setMinimumWidth(Math.round(20 * d.density));
      setMinimumHeight(Math.round(18 * d.density));
    }

    // First tap expands the label, a tap while expanded opens the link
    private void a() {
      setOnTouchListener(new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (g_3) {
              // With an empty click URL, a tap while expanded does nothing.
              if (!TextUtils.isEmpty(b)) {
                com.facebook.ads.internal.q.c.g.a(new com.facebook.ads.internal.q.c.g(),
                    getContext(), Uri.parse(b), c);
              }
            } else {
              d();
            }
            // Only ACTION_DOWN is consumed; every other action returns false and passes through.
            return true;
          }
          return false;
        }
      });
    }

    private void b() {
      final Context context = getContext();
      e = new ImageView(context);
      e.setImageBitmap(
          com.facebook.ads.internal.q.b.c_2.a(com.facebook.ads.internal.q.b.b_2.IC_AD_CHOICES));
      addView(e);

      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
          Math.round(16 * d.density),
          Math.round(16 * d.density));
      params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
      params.setMargins(
          Math.round(4 * d.density),
          Math.round(2 * d.density),
          Math.round(2 * d.density),
          Math.round(2 * d.density));
      e.setLayoutParams(params);
    }

    private void c() {
      f = new TextView(getContext());
      addView(f);
      LayoutParams params = new LayoutParams(
          LayoutParams.WRAP_CONTENT,
          LayoutParams.WRAP_CONTENT);
      // A width of 0 overrides WRAP_CONTENT and hides the label until the expand animation sets a
      // real width.
      params.width = 0;
      // The 20dp left margin puts the label just past the 16dp icon and its 4dp left margin.
      params.leftMargin = (int) (20 * d.density);
      params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
      f.setLayoutParams(params);
      f.setSingleLine();
      f.setText(a);
      f.setTextSize(10);
      f.setTextColor(0xFFBDC1C9);
    }

    // Widens the badge to show the label and shrinks it back after three seconds
    private void d() {
      Paint paint = new Paint();
      paint.setTextSize(f.getTextSize());
      final int startWidth = this.getWidth();
      // The badge grows by the label's measured text width plus 4dp. For example, a 40px badge
      // with 60px of text at density 2 gets 40 + round(60 + 8) = 108px.
      final int endWidth = startWidth + Math.round(paint.measureText(this.a) + 4 * d.density);
      // The flag is set before the animation starts, so a second tap during the widening already
      // opens the link.
      g_3 = true;
      Animation anim = new Animation() {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
          // Width is interpolated linearly from startWidth to endWidth. The label gets only the
          // extra width, so it grows from 0 to the measured text width.
          int width = (int) (startWidth + interpolatedTime * (endWidth - startWidth));

          getLayoutParams().width = width;
          requestLayout();

          a_3.this.f.getLayoutParams().width = width - startWidth;
          a_3.this.f.requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
          return true;
        }
      };
      anim.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
          // The shrink is scheduled 3000 ms after the widening ends, on a Handler created in this
          // callback.
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              // The flag check means the shrink runs only while the badge is still marked
              // expanded.
              if (g_3) {
                g_3 = false;

                Animation anim = new Animation() {
                  @Override
                  protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // This is the reverse interpolation: the badge returns to startWidth and the
                    // label back to 0.
                    int width = (int) (endWidth - interpolatedTime * (endWidth - startWidth));

                    getLayoutParams().width = width;
                    requestLayout();

                    a_3.this.f.getLayoutParams().width = width - startWidth;
                    a_3.this.f.requestLayout();
                  }

                  @Override
                  public boolean willChangeBounds() {
                    return true;
                  }
                };
                anim.setDuration(300);
                // setFillAfter keeps the last applied transformation once the animation ends.
                anim.setFillAfter(true);
                startAnimation(anim);
              }
            }
          }, 3000);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
      });
      anim.setDuration(300);
      anim.setFillAfter(true);
      startAnimation(anim);
    }
  }
}
