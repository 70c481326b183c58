/*
 * Tests the seat availability search screen. A valid Name - CODE pair, with a chosen quota and
 * class, opens the train list with those codes. Picking a class from a train's popup menu then
 * opens the seat detail with the quota kept. The second test walks the ways a search can fail:
 * station text the screen rejects, error replies, and a call to a closed port. For each it checks
 * the toast shown and that the button goes back to progress 0.
 */
package com.calveto.tamil;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calveto.tamil.Activity.SeatAvaiblityActivity;
import com.calveto.tamil.Activity.SeatDetailActivity;
import com.calveto.tamil.Activity.TrainListActivity;
import com.dd.processbutton.iml.ActionProcessButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SeatAvailabilitySearchTest {

    /**
     * Settings are stored before the screen is built, so it can read DOMAIN and API_KEY when it
     * searches.
     */
    private SeatAvaiblityActivity open() throws Exception {
        TestSupport.storeApiSettings(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(SeatAvaiblityActivity.class).setup().get();
    }

    /**
     * Sets the station fields directly, without going through the autocomplete list, then taps
     * search.
     */
    private static void search(SeatAvaiblityActivity screen, String source, String destination) {
        ((TextView) screen.findViewById(R.id.atSource)).setText(source);
        ((TextView) screen.findViewById(R.id.atDestination)).setText(destination);
        screen.findViewById(R.id.btnSearch).performClick();
    }

    @Test
    public void searchOpensTrainListWithChosenClassAndQuotaAndSeatDetailKeepsThem() throws Exception {
        SeatAvaiblityActivity screen = open();
        ((Spinner) screen.findViewById(R.id.sp_quoto)).setSelection(2);
        ((Spinner) screen.findViewById(R.id.sp_class)).setSelection(3);
        search(screen, "Katpadi Junction - KPD", "Chennai Central - MAS");

        Intent started = TestSupport.awaitStart(screen, TrainListActivity.class);
        assertTrue(started.getBooleanExtra("FLAG", false));
        // SL and PT are the codes expected from position 3 of the class spinner and position 2 of
        // the quota spinner, as set above.
        assertEquals("SL", started.getStringExtra("CLASS_CODE"));
        assertEquals("PT", started.getStringExtra("QUOTA_CODE"));
        // No date was picked, so DAY is today in dd-MM-yyyy.
        assertEquals(TestSupport.format(Calendar.getInstance()), started.getStringExtra("DAY"));
        TrainListActivity list = Robolectric.buildActivity(TrainListActivity.class, started).setup().get();
        assertEquals("Garden City Mail (12602)", TestSupport.cardText(list, 0, R.id.tvTrainName));

        ListView menu = TestSupport.popup(TestSupport.list(list).findViewHolderForAdapterPosition(0).itemView);
        // Finds SL by its title rather than by a fixed position, so a change in menu order does
        // not break the click.
        menu.performItemClick(null, TestSupport.titles(menu).indexOf("SL"), 0);
        SeatDetailActivity detail = Robolectric.buildActivity(SeatDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Lets the reply to the seat detail request reach the main thread before its card is read.
        TestSupport.settle();
        assertEquals("PREMIUM", ((Spinner) detail.findViewById(R.id.sp_quoto)).getSelectedItem());
        assertEquals("AVAILABLE 2", TestSupport.cardText(detail, 0, R.id.tvStatus));
    }

    @Test
    public void badStationTextAndErrorCodesShowTheirMessages() throws Exception {
        SeatAvaiblityActivity screen = open();
        ActionProcessButton button = (ActionProcessButton) screen.findViewById(R.id.btnSearch);
        String invalid = screen.getString(R.string.Invalid_Station_Name);

        // A single letter raises no toast, while a name without its - CODE part does.
        search(screen, "M", "Madurai Junction - MDU");
        assertNull(ShadowToast.getTextOfLatestToast());
        search(screen, "Chennai Central", "Madurai Junction - MDU");
        assertEquals(invalid, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        search(screen, "Chennai Central - MAS", "Madurai Junction");
        assertEquals(invalid, ShadowToast.getTextOfLatestToast());
        // Rejected text leaves the search button at progress 0.
        assertEquals(0, button.getProgress());

        // no train runs from Madurai to Bengaluru; XYZ is no station
        ShadowToast.reset();
        search(screen, "Madurai Junction - MDU", "Bengaluru City - SBC");
        assertEquals(screen.getString(R.string.error_404), TestSupport.awaitToast());
        ShadowToast.reset();
        search(screen, "Nowhere - XYZ", "Bengaluru City - SBC");
        assertEquals(screen.getString(R.string.error_502), TestSupport.awaitToast());
        // a failed call: nothing listens there
        TestSupport.pointAtClosedPort(screen);
        ShadowToast.reset();
        search(screen, "Chennai Central - MAS", "Madurai Junction - MDU");
        // A failed call shows this fixed text and opens no screen.
        assertEquals("Something ", TestSupport.awaitToast());
        assertEquals(0, button.getProgress());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
