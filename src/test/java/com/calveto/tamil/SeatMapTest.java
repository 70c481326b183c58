/*
 * Tests the seat map path from the home screen to a coach image, and pinch zoom and drag on
 * ZoomableImageView. Gestures are built by hand as MotionEvents and dispatched to the view. Each
 * check reads the view's image matrix: MSCALE_X for zoom, and MTRANS_X and MTRANS_Y for the
 * image's top-left corner. touch advances the looper clock before every event, so the events of
 * one gesture are spaced out in time.
 */
package com.calveto.tamil;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calveto.tamil.Activity.ImageViewActivity;
import com.calveto.tamil.Activity.MainActivity;
import com.calveto.tamil.Activity.SeatMapActivity;
import com.calveto.tamil.Model.TrainConstants;
import com.calveto.tamil.Model.ZoomableImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SeatMapTest {

    /**
     * The coach list is expected to have 11 rows. Tapping row 3's cardSeat must pass coachIcons[3]
     * as IMAGE and show the row's name as the image title.
     */
    @Test
    public void homeSeatMapCardListsCoachesAndOpensTheTappedCoachImage() throws Exception {
        TestSupport.storeApiSettings(RuntimeEnvironment.getApplication());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.seatmap).performClick();

        Intent started = TestSupport.awaitStart(home, SeatMapActivity.class);
        SeatMapActivity coaches = Robolectric.buildActivity(SeatMapActivity.class, started).setup().get();
        assertEquals(11, TestSupport.list(coaches).getAdapter().getItemCount());
        assertEquals("3 Tier Sleeper", TestSupport.cardText(coaches, 3, R.id.tvName));
        TestSupport.list(coaches).findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.cardSeat).performClick();

        started = TestSupport.awaitStart(coaches, ImageViewActivity.class);
        assertEquals(TrainConstants.coachIcons[3], started.getIntExtra("IMAGE", 0));
        ImageViewActivity image = Robolectric.buildActivity(ImageViewActivity.class, started).setup().get();
        assertEquals("3 Tier Sleeper", ((TextView) image.findViewById(R.id.tvClass)).getText().toString());
    }

    /** Pinches grow the fitted image up to four times; a drag past an edge stops with that edge on the view's edge. */
    @Test
    public void pinchZoomsTheCoachImageAndDragPansWithinItsEdges() throws Exception {
        ZoomableImageView view = zoomable();
        // The scale the view gives the image before any gesture, used as the base for every later
        // check.
        float fit = values(view)[Matrix.MSCALE_X];

        // The two fingers start about 57 pixels apart, each 40 away on both axes. After two moves
        // they end about 396 apart, 280 on each axis. One such pinch must land between 1.5 and 4
        // times the fit scale.
        pinch(view);
        float zoomed = values(view)[Matrix.MSCALE_X];
        assertTrue(zoomed > 1.5f * fit && zoomed < 4 * fit);
        pinch(view);
        pinch(view);
        assertEquals(4 * fit, values(view)[Matrix.MSCALE_X], 0.01f);

        for (int i = 0; i < 4; i++) {
            // Each drag moves the finger 300 right and 390 down. Four of them carry the image as
            // far as it can go, leaving its top-left corner on the view's top-left.
            drag(view, 10, 10, 310, 400);
        }
        assertEquals(0, values(view)[Matrix.MTRANS_X], 0.01f);
        assertEquals(0, values(view)[Matrix.MTRANS_Y], 0.01f);
        for (int i = 0; i < 4; i++) {
            drag(view, 310, 400, 10, 10);
        }
        float[] v = values(view);
        int side = ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
        // At the other end, the right edge (MTRANS_X plus bitmap width times scale) lands on the
        // view's width within half a pixel. The bottom edge is checked the same way against the
        // height, with the bitmap width as side.
        assertEquals(view.getWidth(), v[Matrix.MTRANS_X] + side * v[Matrix.MSCALE_X], 0.5f);
        assertEquals(view.getHeight(), v[Matrix.MTRANS_Y] + side * v[Matrix.MSCALE_Y], 0.5f);
    }

    /** On a zoomed image, a second finger that touches and lifts ends the gesture: the first finger's next move pans nothing. */
    @Test
    public void secondFingerLiftingEndsThePan() {
        ZoomableImageView view = zoomable();
        pinch(view);
        touch(view, MotionEvent.ACTION_DOWN, 300, 300);
        // ACTION_POINTER_DOWN, with pointer index 1 shifted into the action, adds the second
        // finger at 500, 500; the next event lifts that same finger.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 300, 300, 500, 500);
        touch(view, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 300, 300, 500, 500);
        float[] before = values(view);
        touch(view, MotionEvent.ACTION_MOVE, 250, 250);
        // Moving the remaining finger by 50 on each axis must leave all nine matrix values
        // unchanged.
        assertArrayEquals(before, values(view), 0.01f);
    }

    private static ZoomableImageView zoomable() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class)
                .putExtra("IMAGE", TrainConstants.coachIcons[0]).putExtra("TITLE", "Sleeper");
        ImageViewActivity screen = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        // Runs the work posted during setup, so the matrix read next reflects the laid-out view.
        shadowOf(Looper.getMainLooper()).idle();
        return (ZoomableImageView) screen.findViewById(R.id.IMAGEID);
    }

    private static void pinch(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 110, 160);
        touch(view, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 110, 160, 150, 200);
        touch(view, MotionEvent.ACTION_MOVE, 80, 130, 240, 290);
        touch(view, MotionEvent.ACTION_MOVE, 20, 70, 300, 350);
        touch(view, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 20, 70, 300, 350);
        touch(view, MotionEvent.ACTION_UP, 20, 70);
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    /** One touch event with a finger at each x, y pair. */
    private static void touch(View view, int action, float... xy) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Coordinates come in x, y pairs, so n is the finger count; an odd trailing value is
        // ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids run from 0 to n-1, the same as their index, which is what the pointer
            // index bits in the action refer to.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        long now = SystemClock.uptimeMillis();
        // Meta and button state 0, x and y precision 1, device id 0, edge flags 0, a touchscreen
        // source and no flags.
        MotionEvent event = MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool; it must not be used after this.
        event.recycle();
    }

    private static float[] values(ZoomableImageView view) {
        float[] v = new float[9];
        view.getImageMatrix().getValues(v);
        return v;
    }
}
