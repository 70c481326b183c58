/*
 * Tests LiveTrainStatusActivity, which looks up a train's live position and opens
 * LiveTrainDetailActivity. The success test pins the clock at a time when the train is between two
 * known stations. It checks the currentStation extra, the departure text and that only that stop's
 * row shows the current marker. The failure test picks, from the real weekday, a train that does
 * not run today, and then points requests at a closed port. Each test pins the clock, and tearDown
 * clears it.
 */
package com.calveto.tamil.Activity;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calveto.tamil.Model.TrainCode;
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

import java.util.Calendar;

import static com.calveto.tamil.TestSupport.awaitToast;
import static com.calveto.tamil.TestSupport.pinClock;
import static com.calveto.tamil.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LiveTrainStatusActivityTest {

    @After
    public void tearDown() {
        TestSupport.clearClock();
    }

    @Test
    public void searchOpensDetailMarkingTheServersCurrentStation() throws Exception {
        // 12601 reaches JTJ at 08:55 and SBC at 11:00, at most 24 min late at JTJ: at 09:30 it
        // has left JTJ on every run.
        pinClock("09:30");
        // API settings are stored before the activity is built, so the screen reads them when it
        // is created.
        TestSupport.storeApiSettings(RuntimeEnvironment.getApplication());
        LiveTrainStatusActivity screen = Robolectric.buildActivity(LiveTrainStatusActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.trainName)).setText("12601 Bay Coast Express");
        screen.findViewById(R.id.btnSearch).performClick();

        // The interstitial answers no fill, so the detail opens at once with the current station.
        Intent started = TestSupport.awaitStarted(screen);
        assertEquals(LiveTrainDetailActivity.class.getName(), started.getComponent().getClassName());
        // The server's current station reaches the detail screen as a serialized TrainCode in the
        // currentStation extra.
        assertEquals("JTJ", ((TrainCode) started.getSerializableExtra("currentStation")).getCode());

        LiveTrainDetailActivity detail = Robolectric.buildActivity(LiveTrainDetailActivity.class, started).setup().get();
        assertEquals("Bay Coast Express", ((TextView) detail.findViewById(R.id.trainName)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.trainCoaches)).getText().toString()
                .startsWith("Train departed from Jolarpettai Junction at "));
        RecyclerView list = detail.findViewById(R.id.my_List_view);
        // The route has four stops, and JTJ is the third, index 2.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Jolarpettai Junction", ((TextView) row(list, 2).findViewById(R.id.tvTitle)).getText().toString());
        // The loop proves that the marker appears on exactly one row: VISIBLE on index 2 and GONE
        // on the other three.
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, row(list, i).findViewById(R.id.viewCurrent).getVisibility());
        }
    }

    @Test
    public void trainNotRunningTodayAndFailedCallShowTheirToasts() throws Exception {
        pinClock("12:00");
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.storeApiSettings(app);
        LiveTrainStatusActivity screen = Robolectric.buildActivity(LiveTrainStatusActivity.class).setup().get();
        TextView train = screen.findViewById(R.id.trainName);
        ActionProcessButton button = screen.findViewById(R.id.btnSearch);

        // 16341 runs Mon, Wed, Fri and Sun, 22671 Tue, Thu and Sat: one of them does not run today.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        boolean tueThuSat = day == Calendar.TUESDAY || day == Calendar.THURSDAY || day == Calendar.SATURDAY;
        train.setText(tueThuSat ? "16341 Hill Valley Express" : "22671 Temple Town Express");
        // Pressing Done on the keyboard starts the same search as the button, which the progress
        // of 25 confirms.
        train.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(25, button.getProgress());
        assertEquals(app.getString(R.string.error_210), awaitToast());
        assertEquals(0, button.getProgress());

        ShadowToast.reset();
        // Every later request fails to connect, so the button must fall back to 0 after the
        // generic error toast.
        TestSupport.pointAtClosedPort(app);
        button.performClick();
        assertEquals(25, button.getProgress());
        assertEquals(app.getString(R.string.error), awaitToast());
        assertEquals(0, button.getProgress());
    }
}
