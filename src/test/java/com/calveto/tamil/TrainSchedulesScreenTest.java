/*
 * Robolectric tests drive the train-schedule search screen from end to end. The first test stores
 * the API settings and types a train with its number in front. It then clicks search, builds the
 * schedule screen from the Intent the search started, and checks the header lines and stop cards.
 * The second test also points requests at an HTTP error and searches twice, once by the keyboard's
 * Done action and once by the button. Each time it expects the error string as a toast and the
 * button's progress back at 0.
 */
package com.calveto.tamil;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calveto.tamil.Activity.TrainSchedulesActivity;
import com.calveto.tamil.Activity.TrainSchedulesListActivity;
import com.dd.processbutton.iml.ActionProcessButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TrainSchedulesScreenTest {

    @Test
    public void typedTrainOpensItsScheduleWithRunDaysClassesAndStops() throws Exception {
        TestSupport.storeApiSettings(RuntimeEnvironment.getApplication());
        TrainSchedulesActivity search = Robolectric.buildActivity(TrainSchedulesActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.trainName)).setText("16341 Hill Valley Express");
        search.findViewById(R.id.btnSearch).performClick();

        // Building the schedule screen from the captured Intent, not a blank one, is what hands it
        // the chosen train's extras.
        Intent started = TestSupport.awaitStart(search, TrainSchedulesListActivity.class);
        TrainSchedulesListActivity schedule = Robolectric.buildActivity(TrainSchedulesListActivity.class, started).setup().get();
        // The typed text starts with "16341 ", but the title is expected to show only the name
        // after it.
        assertEquals("Hill Valley Express", text(schedule, R.id.trainName));
        assertEquals("Train Class : 2A, 3A, SL", text(schedule, R.id.trainType));
        assertEquals("Runs day : MON, WED, FRI, SUN", text(schedule, R.id.trainRunsOn));
        // Six stop cards are expected; card 0's title and card 1's middle line are sampled.
        assertEquals(6, TestSupport.list(schedule).getAdapter().getItemCount());
        assertEquals("Chennai Central (MAS)", TestSupport.cardText(schedule, 0, R.id.tvTitle));
        assertEquals("Halt : 2 min", TestSupport.cardText(schedule, 1, R.id.tvMiddle));
    }

    /** An HTTP error with no body, by the Done key and by the button: the error shows and the button is free again. */
    @Test
    public void searchAnsweredWithHttpErrorShowsTheError() throws Exception {
        TestSupport.storeApiSettings(RuntimeEnvironment.getApplication());
        TestSupport.pointAtHttpError(RuntimeEnvironment.getApplication());
        TrainSchedulesActivity search = Robolectric.buildActivity(TrainSchedulesActivity.class).setup().get();
        TextView train = search.findViewById(R.id.trainName);
        ActionProcessButton button = search.findViewById(R.id.btnSearch);
        train.setText("16341 Hill Valley Express");
        // Clearing the toasts first makes the awaited toast the one this action raised, not one
        // left over from earlier; the same reason applies before the button click.
        ShadowToast.reset();
        train.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(search.getString(R.string.error), TestSupport.awaitToast());
        assertEquals(0, button.getProgress());

        ShadowToast.reset();
        button.performClick();
        assertEquals(search.getString(R.string.error), TestSupport.awaitToast());
        assertEquals(0, button.getProgress());
    }

    private static String text(TrainSchedulesListActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
