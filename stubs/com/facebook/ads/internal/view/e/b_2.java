/*
 * Stand-in for the Facebook ads SDK's video view: a plain view (no decoding, nothing drawn) that holds
 * duration, position and volume, attaches plugins (the overlays) and publishes its events on its bus.
 * The host drives it: setDuration, play, a(boolean) to pause, seekTo, complete, setVolume; touches
 * on the view are published too.
 */
package com.facebook.ads.internal.view.e;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.ads.internal.view.e.b.h;
import com.facebook.ads.internal.view.e.b.j;
import com.facebook.ads.internal.view.e.b.n;
import com.facebook.ads.internal.view.e.b.t;
import com.facebook.ads.internal.view.e.b.v;

public class b_2 extends View {
    private final com.facebook.ads.internal.j.e bus = new com.facebook.ads.internal.j.e();
    private int duration;
    private int position;
    private float volume = 1;
    private boolean playing;

    public b_2(Context context) {
        super(context);
    }

    public com.facebook.ads.internal.j.e getEventBus() {
        return bus;
    }

    public void addPlugin(com.facebook.ads.internal.view.e.a.b_2 plugin) {
        plugin.a(this);
    }

    // Duration and position are in milliseconds
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentPosition() {
        return position;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        bus.a(new v());
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        if (!playing) {
            playing = true;
            bus.a(new j());
        }
    }

    // Pauses; the flag tells whether the user asked (false for a pause forced from outside, such as
    // a loss of audio focus). This stand-in pauses the same way in both cases.
    public void a(boolean userAction) {
        if (playing) {
            playing = false;
            bus.a(new h());
        }
    }

    public void seekTo(int position) {
        this.position = Math.max(0, Math.min(position, duration));
        bus.a(new n());
    }

    public void complete() {
        playing = false;
        position = duration;
        bus.a(new com.facebook.ads.internal.view.e.b.b_2());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        bus.a(new t(event));
        return true;
    }
}
