/*
 * Checks how the app behaves when it is opened from a notification. A notification opened on the
 * splash screen goes through PushManager, which maps the payload key to a screen and passes PUSH
 * to it. The screens that receive PUSH then decide where back leads, and the home screen animates
 * one card according to its value. Each screen is built directly from an intent carrying PUSH,
 * because Robolectric records started activities rather than launching them.
 */
package com.calveto.tamil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calveto.tamil.Activity.CancelTrainActivity;
import com.calveto.tamil.Activity.FareActivity;
import com.calveto.tamil.Activity.LiveStationInfoActivity;
import com.calveto.tamil.Activity.LiveTrainStatusActivity;
import com.calveto.tamil.Activity.MainActivity;
import com.calveto.tamil.Activity.PNR_StatusActivity;
import com.calveto.tamil.Activity.PushManager;
import com.calveto.tamil.Activity.SeatAvaiblityActivity;
import com.calveto.tamil.Activity.TrainBetweenStationActivity;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Payload key 2 is expected to open PNR_StatusActivity with PUSH 1, and both the splash screen
     * and PushManager finish after handing on.
     */
    @Test
    public void openedNotificationOpensItsScreenWithPush() throws Exception {
        // Without the remote.config source set here, the splash screen only shows Fetch Failed, as
        // SplaceActivityTest checks.
        TestSupport.startServer();
        SplaceActivity splash = Robolectric.buildActivity(SplaceActivity.class).setup().get();
        OneSignal.openNotification(new JSONObject("{\"key\":\"2\"}"));
        assertTrue(splash.isFinishing());

        Intent started = TestSupport.awaitStart(splash, PushManager.class);
        assertEquals("2", started.getStringExtra("KEY"));
        PushManager push = Robolectric.buildActivity(PushManager.class, started).setup().get();
        started = TestSupport.awaitStart(push, PNR_StatusActivity.class);
        assertEquals(1, started.getIntExtra("PUSH", 0));
        assertTrue(push.isFinishing());
    }

    /** The screens that take PUSH send back to home when opened from a notification, and only then. */
    @Test
    public void pushOpenedScreensGoHomeOnBack() throws Exception {
        TestSupport.storeApiSettings(RuntimeEnvironment.getApplication());
        Class<?>[] screens = {LiveTrainStatusActivity.class, PNR_StatusActivity.class, LiveStationInfoActivity.class,
                FareActivity.class, CancelTrainActivity.class, TrainBetweenStationActivity.class, SeatAvaiblityActivity.class};
        for (Class<?> screen : screens) {
            Activity opened = back(screen, 1);
            Intent home = shadowOf(opened).getNextStartedActivity();
            // The screen name is the assertion message, so a failure tells which of the seven
            // screens went elsewhere.
            assertEquals(screen.getName(), MainActivity.class.getName(), home.getComponent().getClassName());
            assertTrue(opened.isFinishing());
            // With PUSH 0 the same screen must start nothing on back, yet still finish.
            opened = back(screen, 0);
            assertNull(screen.getName(), shadowOf(opened).getNextStartedActivity());
            assertTrue(opened.isFinishing());
        }
    }

    /**
     * Builds the screen with the given PUSH and discards the starts it made during setup, so that
     * only the back press's start can be read afterwards. Then it presses back. The unchecked cast
     * is needed because the screens array holds Class<?>.
     */
    @SuppressWarnings("unchecked")
    private static Activity back(Class<?> screen, int push) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("PUSH", push);
        Activity opened = Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
        TestSupport.drainStarts(opened);
        opened.onBackPressed();
        return opened;
    }

    /** PUSH 1 draws the eye to the search card, PUSH 3 to the expand button; neither asks for a rating. */
    @Test
    public void homeOpenedFromPushAnimatesTheNamedCard() throws Exception {
        TestSupport.storeApiSettings(RuntimeEnvironment.getApplication());
        MainActivity home = home(1);
        assertEquals(1, animations(home, R.id.card_view));
        assertEquals(0, animations(home, R.id.btnExpand));
        assertNull(ShadowDialog.getLatestDialog());

        home = home(3);
        assertEquals(0, animations(home, R.id.card_view));
        assertEquals(1, animations(home, R.id.btnExpand));
    }

    /**
     * Counts the animations Robolectric's view shadow recorded on the view with this id; the cast
     * to View makes shadowOf pick the view shadow.
     */
    private static int animations(MainActivity home, int id) {
        return shadowOf((View) home.findViewById(id)).getAnimations().size();
    }

    /**
     * Each call builds a new home screen, so the animation counts for one PUSH value are not mixed
     * with the other's.
     */
    private static MainActivity home(int push) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("PUSH", push);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }
}
