/*
 * Shows and hides a given view in response to video events. An i event shows the view fully, and a
 * k event fades it out or hides it depending on the state. A c_2 event reshows the view unless its
 * state is a_2.b. A touch fades the view in and then fades it out two seconds later. Pending
 * delayed fades live on Handler e, and a(int,int) cancels them. Calling b() clears the j flag and
 * stops the automatic hiding. ViewPropertyAnimator with listeners needs API 12.
 */
package com.facebook.ads.internal.view.e.c;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.ads.internal.view.e.b.i;
import com.facebook.ads.internal.view.e.b.k;
import com.facebook.ads.internal.view.e.b.t;
import com.facebook.ads.internal.view.e.b.u;

@TargetApi(12)
public final class d implements com.facebook.ads.internal.view.e.a.b_2 {

    private final boolean f;
    private final Handler e;
    private final i a =
            new i() {
                @Override
                public void a(com.facebook.ads.internal.j.d event) {
                    b();
                }

                private void b() {
                    // Cancels any pending fade and makes the view fully visible at once.
                    d.this.a(1, View.VISIBLE);
                }
            };
    private final k b =
            new k() {
                @Override
                public void a(com.facebook.ads.internal.j.d event) {
                    b();
                }

                private void b() {
                    // Once b() has been called, k events leave the view unchanged.
                    if (!d.this.j) {
                        return;
                    }

                    // State a_2.c or the f flag leads to a fade-out, and h is reset to 0.
                    // Otherwise the view is hidden at once. Because 0 matches no constant, later k
                    // events fade only when f is true.
                    if (d.this.h == a_2.c || d.this.f) {
                        d.this.h = 0;
                        d.this.c();
                    } else {
                        d.this.a(0, View.GONE);
                    }
                }
            };
    private final com.facebook.ads.internal.view.e.b.c_2 c =
            new com.facebook.ads.internal.view.e.b.c_2() {

                @Override
                public void a(com.facebook.ads.internal.j.d event) {
                    b();
                }

                private void b() {
                    // A view in state a_2.b stays as it is; every other state is reshown at full
                    // alpha.
                    if (d.this.h != a_2.b) {
                        d.this.g.setAlpha(1);
                        d.this.g.setVisibility(View.VISIBLE);
                    }
                }
            };
    private final u d_3 =
            new u() {
                @Override
                public void a(com.facebook.ads.internal.j.d event) {
                    a((t) event);
                }

                // On touch the view fades in and fades out again two seconds later
                private void a(t event) {
                    // Touches are ignored while no video view is attached.
                    if (d.this.i == null) {
                        return;
                    }

                    if (event.b().getAction() == MotionEvent.ACTION_DOWN) {

                        // Clears any earlier delayed fade-out so that each new touch restarts the
                        // two-second timer.
                        d.this.e.removeCallbacksAndMessages(null);
                        d.this.a(
                                new AnimatorListenerAdapter() {

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        d.this.e.postDelayed(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // j is checked when the fade is due, so a b() call
                                                        // in the meantime keeps the view visible.
                                                        if (d.this.j) {
                                                            d.this.c();
                                                        }
                                                    }
                                                },
                                                2000);
                                    }
                                });
                    }
                }
            };
    private int h;
    private View g;
    private com.facebook.ads.internal.view.e.b_2 i;
    /**
     * Auto-hide flag, cleared only by b().
     */
    private boolean j = true;

    public d(View view, int state) {
        this(view, state, false);
    }

    public d(View view, int state, boolean visible) {
        e = new Handler();
        f = visible;
        a(view, state);
    }

    private void a(int alpha, int visibility) {
        // Removes every pending callback on e, including delayed fade-outs, before setting alpha
        // and visibility directly.
        e.removeCallbacksAndMessages(null);
        g.clearAnimation();
        g.setAlpha(alpha);
        g.setVisibility(visibility);
    }

    private void a(AnimatorListenerAdapter listener) {
        g.setVisibility(View.VISIBLE);
        // Fades in over 500 ms. Passing null, as b() does, replaces any earlier listener on the
        // animator.
        g.animate().alpha(1).setDuration(500).setListener(listener);
    }

    private void c() {
        g.animate()
                .alpha(0)
                .setDuration(500)
                .setListener(
                        new AnimatorListenerAdapter() {

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                g.setVisibility(View.GONE);
                            }
                        });
    }

    /**
     * Can also rebind to another view. State a_2.b starts hidden at alpha 0, and every other state
     * starts fully visible.
     */
    public void a(View view, int state) {
        this.h = state;
        this.g = view;
        this.g.clearAnimation();
        if (state == a_2.b) {
            this.g.setAlpha(0);
            this.g.setVisibility(View.GONE);
        } else {
            this.g.setAlpha(1);
            this.g.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void a(com.facebook.ads.internal.view.e.b_2 videoView) {
        this.i = videoView;
        // Registers the listeners in the order a, b, d_3, c; the detach method removes them in
        // reverse.
        videoView.getEventBus().a(a, b, d_3, c);
    }

    public boolean a() {
        return j;
    }

    public void b() {
        // Stops automatic hiding and fades the view in.
        j = false;
        a((AnimatorListenerAdapter) null);
    }

    @Override
    public void b(com.facebook.ads.internal.view.e.b_2 videoView) {
        // The view is made fully visible before the listeners are removed and the video reference
        // is dropped.
        a(1, View.VISIBLE);
        videoView
                .getEventBus()
                .b(c, d_3, b, a);
        this.i = null;
    }

    // Initial visibility states accepted by the constructor
    public static final class a_2 {

        /**
         * State constants. h is set to 0, which matches none of them, after a k-triggered fade.
         */
        public static final int a = 1, b = 2, c = 3;
        private static final int[] d = new int[]{a, b, c};

        protected a_2() {
        }
    }
}
