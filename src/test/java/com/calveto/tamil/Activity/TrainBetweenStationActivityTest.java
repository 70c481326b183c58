/*
 * Tests TrainBetweenStationActivity, which searches trains between two stations and opens
 * TrainListActivity. The success test checks the started intent's DATA list, DAY and FLAG, then
 * builds the list screen from it. The failure test covers local name validation through the
 * keyboard Done action, a route with no trains, and a closed port. Between steps the toasts are
 * reset so that each check sees only its own toast.
 */
package com.calveto.tamil.Activity;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calveto.tamil.R;
import com.calveto.tamil.TestSupport;
import com.dd.processbutton.iml.ActionProcessButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.calveto.tamil.TestSupport.awaitToast;
import static com.calveto.tamil.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * No clock is pinned here, so TestSupport.today() and the DAY extra are both read from the real
 * date.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainBetweenStationActivityTest {

    @Test
    public void searchOpensTrainListOfTrainsBetween() throws Exception {
        TestSupport.storeApiSettings(RuntimeEnvironment.getApplication());
        TrainBetweenStationActivity screen = Robolectric.buildActivity(TrainBetweenStationActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.atSource)).setText("Chennai Central - MAS");
        ((TextView) screen.findViewById(R.id.atDestination)).setText("Katpadi Junction - KPD");
        screen.findViewById(R.id.btnSearch).performClick();

        // The interstitial answers no fill, so the list opens at once: 12601 and 16341 run MAS, KPD.
        Intent started = TestSupport.awaitStarted(screen);
        assertEquals(TrainListActivity.class.getName(), started.getComponent().getClassName());
        // The search result is passed on as a serialized list in DATA, one entry for each train
        // found, 12601 and 16341.
        assertEquals(2, ((List) started.getSerializableExtra("DATA")).size());
        assertEquals(TestSupport.today(), started.getStringExtra("DAY"));
        // The default true makes the check fail if the FLAG extra is missing, so it proves FLAG is
        // present and false.
        assertFalse(started.getBooleanExtra("FLAG", true));
        TrainListActivity list = Robolectric.buildActivity(TrainListActivity.class, started).setup().get();
        RecyclerView trains = list.findViewById(R.id.my_List_view);
        assertEquals(2, trains.getAdapter().getItemCount());
        assertEquals("Hill Valley Express (16341)", ((TextView) row(trains, 1).findViewById(R.id.tvTrainName)).getText().toString());
    }

    @Test
    public void badStationNoTrainsAndFailedCallShowTheirToasts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.storeApiSettings(app);
        TrainBetweenStationActivity screen = Robolectric.buildActivity(TrainBetweenStationActivity.class).setup().get();
        TextView source = screen.findViewById(R.id.atSource);
        TextView destination = screen.findViewById(R.id.atDestination);
        ActionProcessButton button = screen.findViewById(R.id.btnSearch);

        source.setText("Madurai Junction - MDU");
        destination.setText("Coimbatore");
        // The Done action on the destination runs the same validation as the button, and
        // "Coimbatore" without a code is rejected at once.
        destination.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals(app.getString(R.string.Invalid_Station_Name), ShadowToast.getTextOfLatestToast());
        assertEquals(0, button.getProgress());

        // No train runs from Madurai to Coimbatore.
        ShadowToast.reset();
        destination.setText("Coimbatore Junction - CBE");
        button.performClick();
        // Both stations are valid, so the request is made, and the server's no-trains answer
        // becomes error_404.
        assertEquals(app.getString(R.string.error_404), awaitToast());

        ShadowToast.reset();
        TestSupport.pointAtClosedPort(app);
        button.performClick();
        // The 25 is read while the request to the closed port is pending; after the error toast
        // the progress is back at 0.
        assertEquals(25, button.getProgress());
        assertEquals(app.getString(R.string.error), awaitToast());
        assertEquals(0, button.getProgress());
    }
}
