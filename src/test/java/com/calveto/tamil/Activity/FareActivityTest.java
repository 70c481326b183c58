/*
 * Drives the fare search end to end under Robolectric. A helper pins the clock, stores API
 * settings, fills the source and destination, taps search and waits for the started intent. It
 * then builds TrainFareListActivity from that intent, and a second helper returns the class cards
 * of the first train. The tests tap those cards to check the fare dialog and the error toasts. The
 * pinned clock is cleared after each test, and ShadowToast is reset before each step so that
 * awaitToast only sees the toast from that step.
 */
package com.calveto.tamil.Activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

/**
 * The tests call the activities' real click handlers and check the views and intents that result,
 * not internal state.
 */
@RunWith(RobolectricTestRunner.class)
public class FareActivityTest {

    /**
     * Every test that pins the clock relies on this reset so that a later test does not inherit
     * the fixed time.
     */
    @After
    public void tearDown() {
        TestSupport.clearClock();
    }

    /** Searches Chennai to Katpadi and opens the fare list the app starts (12601, then 16341). */
    private static TrainFareListActivity openFareList() throws Exception {
        // Fixes the time at noon, so TestSupport.today() and the DAY extra the screen sends are
        // read from the same clock.
        TestSupport.pinClock("12:00");
        TestSupport.storeApiSettings(RuntimeEnvironment.getApplication());
        FareActivity screen = Robolectric.buildActivity(FareActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.atSource)).setText("Chennai Central - MAS");
        ((TextView) screen.findViewById(R.id.atDestination)).setText("Katpadi Junction - KPD");
        screen.findViewById(R.id.btnSearch).performClick();
        // The search answers asynchronously, so the helper waits for the next started intent
        // instead of reading it right after the click.
        Intent started = TestSupport.awaitStarted(screen);
        assertEquals(TrainFareListActivity.class.getName(), started.getComponent().getClassName());
        // With no date or quota chosen, the search passes today's date and the GN quota on to the
        // fare list.
        assertEquals(TestSupport.today(), started.getStringExtra("DAY"));
        assertEquals("GN", started.getStringExtra("QUOTA"));
        return Robolectric.buildActivity(TrainFareListActivity.class, started).setup().get();
    }

    /** The class cards of 12601 (CC, 2S, FC) on the fare list. */
    private static RecyclerView classesOfFirstTrain(TrainFareListActivity list) {
        RecyclerView trains = list.findViewById(R.id.my_List_view);
        // Two trains match MAS to KPD, and the test expects 12601 at position 0.
        assertEquals(2, trains.getAdapter().getItemCount());
        View card = row(trains, 0);
        assertEquals("Bay Coast Express (12601)", ((TextView) card.findViewById(R.id.tvTitle)).getText().toString());
        // Each train card holds its own nested RecyclerView of classes, and the helper returns
        // that inner list.
        return card.findViewById(R.id.rvClass);
    }

    @Test
    public void classTapShowsTheServersFareInTheDialog() throws Exception {
        RecyclerView classes = classesOfFirstTrain(openFareList());
        View chairCar = row(classes, 0);
        assertEquals("AC CHAIR CAR", ((TextView) chairCar.findViewById(R.id.tvName)).getText().toString());
        // The tap on a class card triggers a fare request, and the dialog appears only after the
        // answer arrives, so the test waits for it.
        chairCar.findViewById(R.id.cardClass).performClick();

        // MAS to KPD is 130 km; CC costs 1.2 a km plus a 40 fee, GN adds nothing: 156 + 40.
        AlertDialog dialog = TestSupport.awaitDialog();
        assertEquals("196 ₹", ((TextView) dialog.findViewById(R.id.tvFair)).getText().toString());
        assertEquals("AC CHAIR CAR", ((TextView) dialog.findViewById(R.id.tvJourney_class)).getText().toString());
        assertEquals("GENERAL", ((TextView) dialog.findViewById(R.id.tvQuota)).getText().toString());
        assertEquals("12601", ((TextView) dialog.findViewById(R.id.tvNumber)).getText().toString());
    }

    @Test
    public void classWithoutSeatsBadStationAndFailedCallShowTheirToasts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 12601 lists FC with no seats.
        RecyclerView classes = classesOfFirstTrain(openFareList());
        // Row 2 is FC, which the server lists with no seats, so the tap ends in the error_211
        // toast and no dialog.
        row(classes, 2).findViewById(R.id.cardClass).performClick();
        assertEquals(app.getString(R.string.error_211), awaitToast());
        // An HTTP error with no body.
        TestSupport.pointAtHttpError(app);
        ShadowToast.reset();
        row(classes, 0).findViewById(R.id.cardClass).performClick();
        assertEquals(app.getString(R.string.error), awaitToast());

        FareActivity screen = Robolectric.buildActivity(FareActivity.class).setup().get();
        ActionProcessButton button = screen.findViewById(R.id.btnSearch);
        TextView destination = screen.findViewById(R.id.atDestination);
        ((TextView) screen.findViewById(R.id.atSource)).setText("Chennai Central - MAS");
        // Without the " - CODE" suffix the name fails validation before any request is made, so
        // the toast is already there and the button progress never leaves 0.
        destination.setText("Katpadi Junction");
        ShadowToast.reset();
        button.performClick();
        assertEquals(app.getString(R.string.Invalid_Station_Name), ShadowToast.getTextOfLatestToast());
        assertEquals(0, button.getProgress());

        destination.setText("Katpadi Junction - KPD");
        ShadowToast.reset();
        // Requests now go to a closed port, which makes the connection itself fail.
        TestSupport.pointAtClosedPort(app);
        button.performClick();
        // Progress is checked right after the click, while the request is still pending; it
        // returns to 0 once the failure toast appears.
        assertEquals(25, button.getProgress());
        assertEquals(app.getString(R.string.error), awaitToast());
        assertEquals(0, button.getProgress());
    }
}
