/*
 * Exercises LiveStationInfoActivity, which searches trains calling at a station in the two hours
 * after the pinned time. The first test follows the success path through the started intent into
 * StationTrainListActivity. The second test feeds an invalid name, a station with no trains in the
 * window, a wrong API key and a closed port, checking the toast and the search button progress
 * each time. The clock is pinned per test and cleared in tearDown.
 */
package com.calveto.tamil.Activity;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calveto.tamil.R;
import com.calveto.tamil.TestSupport;
import com.dd.processbutton.iml.ActionProcessButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.calveto.tamil.TestSupport.awaitToast;
import static com.calveto.tamil.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * These tests use the Robolectric runner so that the real activities, views and shared preferences
 * can run on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStationInfoActivityTest {

    @After
    public void tearDown() {
        TestSupport.clearClock();
    }

    @Test
    public void stationSearchOpensArrivalsOfTheNextTwoHours() throws Exception {
        // From 07:00 to 09:00 only 12601 calls at Katpadi (07:45, at most 12 min late).
        TestSupport.pinClock("07:00");
        TestSupport.storeApiSettings(RuntimeEnvironment.getApplication());
        LiveStationInfoActivity screen = Robolectric.buildActivity(LiveStationInfoActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.atStationName)).setText("Katpadi Junction - KPD");
        screen.findViewById(R.id.btnSearch).performClick();

        // The interstitial answers no fill, so the list opens at once.
        Intent started = TestSupport.awaitStarted(screen);
        assertEquals(StationTrainListActivity.class.getName(), started.getComponent().getClassName());
        StationTrainListActivity list = Robolectric.buildActivity(StationTrainListActivity.class, started).setup().get();
        RecyclerView trains = list.findViewById(R.id.my_List_view);
        assertEquals(1, trains.getAdapter().getItemCount());
        assertEquals("Bay Coast Express (12601)", ((TextView) row(trains, 0).findViewById(R.id.tvTrainName)).getText().toString());
        // Only the end of the time text is checked because it is prefixed with other timing text,
        // and the scheduled time comes last.
        assertTrue(((TextView) row(trains, 0).findViewById(R.id.tvTravelTime)).getText().toString().endsWith("Sched : 07:45"));
    }

    @Test
    public void badStationNoTrainsWrongKeyAndFailedCallShowTheirToasts() throws Exception {
        // Salem sees trains at 08:45 and 17:55 only.
        TestSupport.pinClock("12:00");
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.storeApiSettings(app);
        LiveStationInfoActivity screen = Robolectric.buildActivity(LiveStationInfoActivity.class).setup().get();
        TextView station = screen.findViewById(R.id.atStationName);
        ActionProcessButton button = screen.findViewById(R.id.btnSearch);

        // A name without " - CODE" is rejected synchronously, so the latest toast is read at once
        // with no waiting.
        station.setText("Salem Junction");
        button.performClick();
        assertEquals(app.getString(R.string.Invalid_Station_Name), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // SA is a valid station, but from 12:00 to 14:00 it sees none of its trains, so the server
        // answers with the error_404 message.
        station.setText("Salem Junction - SA");
        button.performClick();
        assertEquals(app.getString(R.string.error_404), awaitToast());
        assertEquals(0, button.getProgress());

        ShadowToast.reset();
        // Overwriting API_KEY in the "myPref" preferences makes the next request use a key the
        // server refuses, which surfaces as error_500.
        app.getSharedPreferences("myPref", 0).edit().putString("API_KEY", "/apikey/wrong/").commit();
        button.performClick();
        assertEquals(app.getString(R.string.error_500), awaitToast());

        ShadowToast.reset();
        TestSupport.pointAtClosedPort(app);
        button.performClick();
        // The progress reads 25 while the request to the closed port is still pending.
        assertEquals(25, button.getProgress());
        assertEquals(app.getString(R.string.error), awaitToast());
        assertEquals(0, button.getProgress());
    }
}
