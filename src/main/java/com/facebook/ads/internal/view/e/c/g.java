/*
 * A placeholder image overlay laid over the video view. A b_2 event from the event bus shows it,
 * and a j event hides it. While attached, it follows the video view's layout changes and copies
 * the view's size and offset into its own layout params. The image view is added as a child on the
 * first change. setImage loads a URL into the image view, or hides the overlay when the URL is
 * null.
 */
package com.facebook.ads.internal.view.e.c;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.view.e.b.j;

public class g extends com.facebook.ads.internal.view.e.a.c_2 implements View.OnLayoutChangeListener {
    private final ImageView a;

    private final com.facebook.ads.internal.j.f<com.facebook.ads.internal.view.e.b.b_2> c =
            new com.facebook.ads.internal.j.f() {

                private void b() {
                    setVisibility(View.VISIBLE);
                }

                @Override
                public Class<com.facebook.ads.internal.view.e.b.b_2> a() {
                    return com.facebook.ads.internal.view.e.b.b_2.class;
                }

                @Override
                public void a(com.facebook.ads.internal.j.d event) {
                    b();
                }
            };
    private final com.facebook.ads.internal.j.f<j> b =
            new com.facebook.ads.internal.j.f() {

                private void b() {
                    setVisibility(View.GONE);
                }

                @Override
                public Class<j> a() {
                    return j.class;
                }

                @Override
                public void a(com.facebook.ads.internal.j.d event) {
                    b();
                }
            };

    public g(Context context) {
        super(context);

        a = new ImageView(context);
        a.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The black background fills any area that FIT_CENTER leaves around the image.
        a.setBackgroundColor(0xFF000000);
    }

    @Override
    protected final void a() {
        final com.facebook.ads.internal.view.e.b_2 videoView = getVideoView();
        super.a();
        if (videoView != null) {
            // Bus listeners are registered in the order b, c and removed in the order c, b. The
            // layout listener is added after them and removed before them.
            videoView.getEventBus().a(b, c);
            videoView.addOnLayoutChangeListener(this);
        }
    }

    @Override
    protected final void b() {
        final com.facebook.ads.internal.view.e.b_2 videoView = getVideoView();
        if (videoView != null) {
            videoView.removeOnLayoutChangeListener(this);
            videoView.getEventBus().b(c, b);
        }
        super.b();
    }

    // Keeps this overlay aligned with the bounds of the video view
    @Override
    public void onLayoutChange(
            View view,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom) {
        // Assumes the overlay's parent gives it RelativeLayout params; any other params type
        // throws ClassCastException.
        LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
        final int height = bottom - top;
        final int width = right - left;
        // The params are rebuilt only when the size or offset differs from the current ones.
        if (layoutParams.height != height
                || layoutParams.width != width
                || layoutParams.topMargin != top
                || layoutParams.leftMargin != left) {
            LayoutParams params =
                    new LayoutParams(width, height);
            // The video view's position in its parent becomes this overlay's margins. For example,
            // bounds left 0, top 120, right 1080, bottom 728 give a 1080×608 overlay with a 120px
            // top margin.
            params.topMargin = top;
            params.leftMargin = left;

            a.setLayoutParams(new LayoutParams(width, height));
            // The image view is added only once, on the first layout change that applies new
            // params.
            if (a.getParent() == null) {
                this.addView(a);
            }
            setLayoutParams(params);
        }
    }

    public void setImage(String imageUrl) {
        // A null URL hides the overlay. Any other URL shows it and starts loading into the image
        // view.
        if (imageUrl == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            new com.facebook.ads.internal.view.b.d(a).a(imageUrl);
        }
    }
}
