/*
 * Robolectric tests attach overlay views to a com.facebook.ads.internal.view.e.b_2. Each test gets
 * a fresh activity whose content is a RelativeLayout holding that view at 320 by 180 with a
 * duration of 125000 ms. Each overlay is added to the layout and registered with addPlugin. The
 * view is then driven through seekTo, setDuration, setVolume, play, a(true) and complete. The
 * tests check the overlay's text, icon, visibility, size, audio focus or the activity it starts.
 * Timed behaviour is checked by moving the main looper's clock with idle.
 */
package com.facebook.ads.internal.view.e.c;

import static com.facebook.ads.internal.q.b.b_2.SOUND_OFF;
import static com.facebook.ads.internal.q.b.b_2.SOUND_ON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoOverlaysTest {
    private Activity activity;
    private RelativeLayout root;
    private com.facebook.ads.internal.view.e.b_2 video;

    /**
     * Runs before each test, so every test starts with a new activity, root and video and no
     * plugins left over from another test.
     */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new RelativeLayout(activity);
        activity.setContentView(root);
        video = newVideo();
    }

    @Test
    public void countdownShowsRemainingTime() {
        // With 125000 ms of duration and a seek to 10500, 114500 ms are left, which is 114 whole
        // seconds, shown as "01:54". The empty-string overlay shows the bare time, and the
        // template overlay puts it in place of {{REMAINING_TIME}}.
        c_2 plain = new c_2(activity, "");
        c_2 template = new c_2(activity, "Ends in {{REMAINING_TIME}}");
        attach(plain);
        attach(template);
        video.seekTo(10500);
        assertEquals("01:54", text(plain));
        assertEquals("Ends in 01:54", text(template));
        video.seekTo(125000);
        assertEquals("00:00", text(plain));
        video.setDuration(3725000);
        video.seekTo(0);
        // 3725000 ms is 3725 s, or 62 minutes 5 seconds, and is expected as "62:05", so minutes
        // are not carried into hours.
        assertEquals("62:05", text(plain));
    }

    @Test
    public void muteToggleFlipsVolumeAndIcon() {
        f toggle = new f(activity);
        attach(toggle);
        assertIcon(SOUND_ON, toggle);
        toggle.performClick();
        assertEquals(0f, video.getVolume(), 0f);
        assertIcon(SOUND_OFF, toggle);
        toggle.performClick();
        assertEquals(1f, video.getVolume(), 0f);
        assertIcon(SOUND_ON, toggle);
        // Setting the volume directly, not by the toggle, must also switch the icon, and a volume
        // of 0.5 counts as sound on.
        video.setVolume(0);
        assertIcon(SOUND_OFF, toggle);
        video.setVolume(0.5f);
        assertIcon(SOUND_ON, toggle);
        toggle.performClick();
        assertEquals(0f, video.getVolume(), 0f);
    }

    @Test
    public void audioFocusFollowsPlayback() {
        ShadowAudioManager audio = shadowOf((AudioManager) activity.getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE));
        attach(new b_2(activity));
        video.play();
        // Playing requests audio focus. The request's listener is kept to check that a(true)
        // abandons that same listener and that a second play makes a new request.
        ShadowAudioManager.AudioFocusRequest request = audio.getLastAudioFocusRequest();
        AudioManager.OnAudioFocusChangeListener listener = request.listener;
        assertNull(audio.getLastAbandonedAudioFocusListener());
        video.a(true);
        assertSame(listener, audio.getLastAbandonedAudioFocusListener());
        video.play();
        assertNotSame(request, audio.getLastAudioFocusRequest());
        // A transient focus loss delivered to that listener is expected to stop playback.
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(video.isPlaying());

        com.facebook.ads.internal.view.e.b_2 other = newVideo();
        other.addPlugin(new b_2(activity));
        other.play();
        AudioManager.OnAudioFocusChangeListener otherListener = audio.getLastAudioFocusRequest().listener;
        other.complete();
        assertSame(otherListener, audio.getLastAbandonedAudioFocusListener());
    }

    @Test
    public void coverShowsOnCompleteAndHidesOnPlay() {
        g cover = new g(activity);
        attach(cover);
        // idle(0) runs the tasks already posted to the main looper, after which the overlay is
        // expected to take the video's 320 px width.
        idle(0);
        assertEquals(320, cover.getLayoutParams().width);
        video.play();
        assertEquals(View.GONE, cover.getVisibility());
        video.complete();
        assertEquals(View.VISIBLE, cover.getVisibility());
        video.play();
        assertEquals(View.GONE, cover.getVisibility());
    }

    @Test
    public void fadeControllerShowsAndHidesView() {
        View controls = new View(activity);
        root.addView(controls);
        video.addPlugin(new d(controls, d.a_2.a));
        video.play();
        assertEquals(View.GONE, controls.getVisibility());
        video.a(true);
        assertEquals(View.VISIBLE, controls.getVisibility());
        video.play();
        assertEquals(View.GONE, controls.getVisibility());
        // A touch during play shows the controls: 600 ms later they are fully shown at alpha 1,
        // and 2600 ms after that they are gone again.
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle(600);
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertEquals(1f, controls.getAlpha(), 0f);
        idle(2600);
        assertEquals(View.GONE, controls.getVisibility());
        video.complete();
        assertEquals(View.VISIBLE, controls.getVisibility());
    }

    @Test
    public void adChoicesWidensOnFirstTapAndOpensLinkOnNext() {
        String url = "https://example.com/adchoices";
        a_2 overlay = new a_2(activity, url, "ref", new float[]{2, 2, 2, 2});
        root.addView(overlay);
        idle(0);
        a_2.a_3 badge = (a_2.a_3) overlay.getChildAt(0);
        TextView label = (TextView) badge.getChildAt(1);
        assertEquals(0, label.getLayoutParams().width);
        tap(badge);
        // The first tap widens the label, read after 400 ms, and starts no activity; only the
        // second tap opens the url with ACTION_VIEW.
        idle(400);
        assertTrue(label.getLayoutParams().width > 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(badge);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(url), opened.getData());
        // 3400 ms more, 3800 ms after the first tap, the label is back at width 0.
        idle(3400);
        assertEquals(0, label.getLayoutParams().width);
    }

    private com.facebook.ads.internal.view.e.b_2 newVideo() {
        com.facebook.ads.internal.view.e.b_2 view = new com.facebook.ads.internal.view.e.b_2(activity);
        view.setDuration(125000);
        // The 320 by 180 layout params give the video a known size, which the cover test reads
        // back.
        root.addView(view, new RelativeLayout.LayoutParams(320, 180));
        return view;
    }

    private void attach(View overlay) {
        root.addView(overlay);
        // The cast needs the overlay to be an a.b_2; a view of any other type throws
        // ClassCastException here.
        video.addPlugin((com.facebook.ads.internal.view.e.a.b_2) overlay);
    }

    private static String text(c_2 countdown) {
        return ((TextView) countdown.getChildAt(0)).getText().toString();
    }

    private static void assertIcon(com.facebook.ads.internal.q.b.b_2 icon, f toggle) {
        // Bitmap.sameAs compares size, config and every pixel, so the toggle's drawable must match
        // a fresh q.b.c_2.a drawing of the named icon exactly.
        assertTrue(((BitmapDrawable) toggle.getDrawable()).getBitmap()
                .sameAs(com.facebook.ads.internal.q.b.c_2.a(icon)));
    }

    private static void tap(View view) {
        // Only ACTION_DOWN is sent, with no ACTION_UP, so the taps depend on the overlays reacting
        // to the press itself.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private static void idle(long millis) {
        // idleFor moves the paused main looper's clock ahead and runs every task due within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
