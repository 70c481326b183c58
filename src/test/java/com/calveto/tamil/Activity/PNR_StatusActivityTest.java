/*
 * Tests PNR lookup. PNR_StatusActivity checks the length of the typed number and passes the
 * request path to PNR_DetailActivity, which makes the call and shows the result. The first test
 * waits for the detail card and checks the train line and the passenger statuses. The second
 * checks that a short number is refused locally and that an unknown one opens the detail screen,
 * which then shows the server's error. The clock pinned by the first test is cleared in tearDown.
 */
package com.calveto.tamil.Activity;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calveto.tamil.R;
import com.calveto.tamil.TestSupport;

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
 * The Robolectric runner lets the real activities and toasts run here.
 */
@RunWith(RobolectricTestRunner.class)
public class PNR_StatusActivityTest {

    @After
    public void tearDown() {
        TestSupport.clearClock();
    }

    /** Types a PNR, presses search and returns the screen the app opens (null if none). */
    private static Intent search(PNR_StatusActivity screen, String pnr) throws Exception {
        ((TextView) screen.findViewById(R.id.etPnr)).setText(pnr);
        screen.findViewById(R.id.btnSearch).performClick();
        // Waits for the started intent, because the screen may open it only after an interstitial
        // answers.
        return TestSupport.awaitStarted(screen);
    }

    @Test
    public void pnrOpensDetailWithPassengerStatuses() throws Exception {
        TestSupport.pinClock("10:00");
        TestSupport.storeApiSettings(RuntimeEnvironment.getApplication());
        PNR_StatusActivity screen = Robolectric.buildActivity(PNR_StatusActivity.class).setup().get();

        // The interstitial answers no fill, so the detail opens at once.
        Intent started = search(screen, "4210000001");
        assertEquals(PNR_DetailActivity.class.getName(), started.getComponent().getClassName());
        // The status screen only builds the request path; PNR_DetailActivity performs the request
        // itself.
        assertEquals("pnr-status/pnr/4210000001", started.getStringExtra("DATA"));

        PNR_DetailActivity detail = Robolectric.buildActivity(PNR_DetailActivity.class, started).setup().get();
        // The card becomes visible only once the detail's request has returned, so the checks
        // below wait for it.
        TestSupport.awaitVisible(detail.findViewById(R.id.card_view));
        assertEquals("Bay Coast Express(12601)\n" + TestSupport.today(),
                ((TextView) detail.findViewById(R.id.tvTrainName)).getText().toString());
        // 12601's CC coach has 6 seats, 5 of them GN; this first booking holds seats 1 to 3.
        RecyclerView list = detail.findViewById(R.id.my_List_view);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 2 is the third passenger, on seat 3 of coach C1, with confirmed status.
        assertEquals("CNF/C1/3", ((TextView) row(list, 2).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void wrongLengthAndUnknownPnrShowTheirToasts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.storeApiSettings(app);
        PNR_StatusActivity screen = Robolectric.buildActivity(PNR_StatusActivity.class).setup().get();

        // The field holds at most 10 digits; 9 are refused.
        ((TextView) screen.findViewById(R.id.etPnr)).setText("421000000");
        screen.findViewById(R.id.btnSearch).performClick();
        assertEquals("Enter Proper PNR Number", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // An unknown ten-digit PNR still passes the length check, and the path is built the same
        // way.
        Intent started = search(screen, "9999999999");
        assertEquals("pnr-status/pnr/9999999999", started.getStringExtra("DATA"));
        Robolectric.buildActivity(PNR_DetailActivity.class, started).setup();
        // The error appears on the detail screen, as error_221, once its own request fails.
        assertEquals(app.getString(R.string.error_221), awaitToast());
    }
}
