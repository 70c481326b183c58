/*
 * A round mute-toggle button over the video. It draws a translucent circle behind a white-tinted
 * sound icon. A click switches the video's volume between 0 and 1, and the icon is refreshed from
 * the volume after each click and on each w event from the event bus.
 */
package com.facebook.ads.internal.view.e.c;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.internal.view.e.b.w;

public class f extends ImageView implements com.facebook.ads.internal.view.e.a.b_2 {

    /**
     * The padding is 4dp, computed once from the system display metrics.
     */
    private static final int a =
            (int) (4 * Resources.getSystem().getDisplayMetrics().density);
    private final Paint b;
    private final w d =
            new w() {
                @Override
                public void a(com.facebook.ads.internal.j.d event) {
                    f.this.a();
                }
            };
    private com.facebook.ads.internal.view.e.b_2 c;

    public f(Context context) {
        super(context);

        b = new Paint();
        b.setColor(0x99000000);
        setColorFilter(Color.WHITE);

        setPadding(a, a, a, a);
        // Starts with the sound-on icon before any video view is attached.
        c();

        // Toggles between muted and full volume
        setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (c != null) {
                            // Only a volume of exactly 0 counts as muted. A click then sets it to
                            // 1, while any other value is set to 0.
                            if (b()) {
                                c.setVolume(1);
                            } else {
                                c.setVolume(0);
                            }
                            a();
                        }
                    }
                });
    }

    private boolean b() {
        // Reports not muted when no video view is attached.
        return c != null && c.getVolume() == 0;
    }

    private void c() {
        setImageBitmap(com.facebook.ads.internal.q.b.c_2.a(com.facebook.ads.internal.q.b.b_2.SOUND_ON));
    }

    private void d() {
        setImageBitmap(com.facebook.ads.internal.q.b.c_2.a(com.facebook.ads.internal.q.b.b_2.SOUND_OFF));
    }

    /**
     * Shows the sound-off icon when muted and the sound-on icon otherwise. With no video view
     * attached, the icon is left unchanged.
     */
    public final void a() {
        if (c != null) {
            if (b()) {
                d();
            } else {
                c();
            }
        }
    }

    @Override
    public final void a(com.facebook.ads.internal.view.e.b_2 videoView) {
        this.c = videoView;
        // A null view is accepted, in which case nothing is registered.
        if (this.c != null) {
            this.c.getEventBus().a(d);
        }
    }

    @Override
    public final void b(com.facebook.ads.internal.view.e.b_2 videoView) {
        if (this.c != null) {
            this.c.getEventBus().b(d);
        }
        this.c = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int halfWidth = getWidth() / 2;
        int halfHeight = getHeight() / 2;
        // The circle is centred, with a radius of half the shorter side. It is drawn before
        // super.onDraw so the icon paints on top.
        canvas.drawCircle(halfWidth, halfHeight, Math.min(halfWidth, halfHeight), b);
        super.onDraw(canvas);
    }
}
