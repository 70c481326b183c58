/*
 * Shows a countdown over the video. Each n event from the video's event bus sets the text to the
 * remaining time, duration minus current position, formatted as mm:ss. If a countdown template is
 * set, the time is placed into it.
 */
package com.facebook.ads.internal.view.e.c;

import android.content.Context;
import android.widget.TextView;

import com.facebook.ads.internal.view.e.b.n;

import java.util.concurrent.TimeUnit;

public class c_2 extends com.facebook.ads.internal.view.e.a.c_2 {

  private final TextView a;
  private final String b;
  /**
   * The listener subscribes to the n event class and refreshes the text on each event.
   */
  private final com.facebook.ads.internal.j.f<n> c =
      new com.facebook.ads.internal.j.f() {

        @Override
        public Class<n> a() {
          return n.class;
        }

        @Override
        public void a(com.facebook.ads.internal.j.d event) {
          b();
        }

        private void b() {
          com.facebook.ads.internal.view.e.b_2 videoView = c_2.this.getVideoView();
          if (videoView != null) {
            c_2.this.a.setText(
                c_2.this.a(videoView.getDuration() - videoView.getCurrentPosition()));
          }
        }
      };

  public c_2(Context context, String countdownFormat) {
    super(context);

    a = new TextView(context);
    this.b = countdownFormat;
    addView(a);
  }

  @Override
  protected final void a() {
    final com.facebook.ads.internal.view.e.b_2 videoView = getVideoView();
    super.a();
    if (videoView != null) {
      videoView.getEventBus().a(c);
    }
  }

  @Override
  protected final void b() {
    final com.facebook.ads.internal.view.e.b_2 videoView = getVideoView();
    if (videoView != null) {
      videoView.getEventBus().b(c);
    }
    super.b();
  }

  // Formats the remaining time as mm:ss, placed into the template when one is set
  private String a(long ms) {
    // Zero or negative remaining time shows "00:00".
    if (ms <= 0) {
      return "00:00";
    }
    final long minute = TimeUnit.MILLISECONDS.toMinutes(ms);
    // For example, 125000 ms gives 2 minutes, and 125000 % 60000 = 5000 ms gives 5 seconds, so the
    // result is "02:05". Minutes are not capped, so 6000000 ms shows "100:00".
    long second = TimeUnit.MILLISECONDS.toSeconds(ms % 60000);
    // An empty template gives the bare time; otherwise every "{{REMAINING_TIME}}" in the template
    // is replaced.
    return b.isEmpty()
        ? String.format("%02d:%02d", minute, second)
        : b.replace("{{REMAINING_TIME}}", String.format("%02d:%02d", minute, second));
  }

  public void setCountdownTextColor(int color) {
    a.setTextColor(color);
  }
}
