/*
 * An overlay that manages audio focus for the video view. Once it is attached, it registers three
 * listeners on the video's event bus: a k event requests focus, while i and c_2 events abandon it.
 * The focus listener passed to AudioManager is created lazily and kept only through a weak
 * reference. That listener calls a(false) on the video view for any focus loss. Detaching the
 * overlay from its window also abandons focus.
 */
package com.facebook.ads.internal.view.e.c;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;

import com.facebook.ads.internal.view.e.b.i;
import com.facebook.ads.internal.view.e.b.k;

import java.lang.ref.WeakReference;

public class b_2 extends com.facebook.ads.internal.view.e.a.c_2 implements OnAudioFocusChangeListener {

    private final i c = new i() {
        private void b() {
            ((AudioManager) b_2.this.getContext()
                    .getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE))
                    .abandonAudioFocus(b_2.this.a == null ? null : b_2.this.a.get());
        }

        @Override
        public void a(com.facebook.ads.internal.j.d event) {
            b();
        }
    };
    private final k d = new k() {
        // Requests focus through a weakly held listener that stops playback on focus loss
        private void b() {
            // A new listener is created when none exists yet or the weak reference has been
            // cleared.
            if (b_2.this.a == null || b_2.this.a.get() == null) {
                b_2.this.a = new WeakReference<OnAudioFocusChangeListener>(new OnAudioFocusChangeListener() {

                    @Override
                    public void onAudioFocusChange(int focusChange) {
                        // AUDIOFOCUS_NONE is 0 and the loss codes are negative, so every kind of
                        // loss, including transient ones, reaches a(false).
                        if (b_2.this.getVideoView() != null && focusChange <= AudioManager.AUDIOFOCUS_NONE) {
                            b_2.this.getVideoView().a(false);
                        }
                    }
                });
            }
            ((AudioManager) b_2.this.getContext()
                    .getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE))
                    .requestAudioFocus(b_2.this.a.get(), AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN);
        }

        @Override
        public void a(com.facebook.ads.internal.j.d event) {
            b();
        }
    };
    private final com.facebook.ads.internal.view.e.b.c_2 b = new com.facebook.ads.internal.view.e.b.c_2() {
        private void b() {
            ((AudioManager) b_2.this.getContext()
                    .getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE))
                    .abandonAudioFocus(b_2.this.a == null ? null : b_2.this.a.get());
        }

        @Override
        public void a(com.facebook.ads.internal.j.d event) {
            b();
        }
    };
    private WeakReference<OnAudioFocusChangeListener> a = null;

    public b_2(Context context) {
        super(context);
    }

    @Override
    protected final void a() {
        final com.facebook.ads.internal.view.e.b_2 videoView = getVideoView();
        super.a();
        if (videoView != null) {
            // Listeners are registered in the order d, b, c; b() removes them in reverse order.
            videoView.getEventBus().a(d, b, c);
        }
    }

    @Override
    protected final void b() {
        final com.facebook.ads.internal.view.e.b_2 videoView = getVideoView();
        if (videoView != null) {
            videoView.getEventBus().b(c, b, d);
        }
        // super.b() runs last because it clears the video view that the unregistering code reads.
        super.b();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        com.facebook.ads.internal.view.e.b_2 videoView = getVideoView();
        // This callback applies the same rule as the weakly held listener: any code of 0 or below
        // calls a(false), as long as a video view is attached.
        if (videoView != null && focusChange <= AudioManager.AUDIOFOCUS_NONE) {
            videoView.a(false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        final AudioManager audioManager =
                (AudioManager) getContext()
                        .getApplicationContext()
                        .getSystemService(Context.AUDIO_SERVICE);
        // Focus is abandoned on window detach even if the overlay is still attached to a video
        // view.
        audioManager.abandonAudioFocus(a == null ? null : a.get());
        super.onDetachedFromWindow();
    }
}
