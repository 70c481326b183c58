/*
 * Drives the cancelled-train and rescheduled-train searches end to end under Robolectric against
 * the local railway API server. Each test stores the API settings, builds a search screen, picks a
 * future weekday through the real date picker and taps search. It then builds the list screen from
 * the intent the search started. Robolectric records started activities rather than launching
 * them, so searchOn hands the captured intent to a fresh activity controller. The rescheduled test
 * also builds its list screen straight from a DATA extra, to check how a row with an empty time is
 * shown.
 */
package com.calveto.tamil;

import android.app.Activity;
import android.content.Intent;

import com.calveto.tamil.Activity.CancelTrainActivity;
import com.calveto.tamil.Activity.CancelTrainListActivity;
import com.calveto.tamil.Activity.ReschedulesTrainListActivity;
import com.calveto.tamil.Activity.TrainDetailActivity;
import com.calveto.tamil.Model.TrainInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChangedTrainsTest {

    /** Cancellations are listed for the picked run date: Hill Valley loses Salem-Coimbatore on Wednesdays. */
    @Test
    public void cancelledTrainsOfPickedDateOpenTheirList() throws Exception {
        // Must come before the screen is built, so the screen finds DOMAIN and API_KEY in myPref
        // when it searches.
        TestSupport.storeApiSettings(RuntimeEnvironment.getApplication());
        CancelTrainActivity search = Robolectric.buildActivity(CancelTrainActivity.class).setup().get();

        // next gives a day strictly after today, so when today is a Wednesday the search goes to
        // the Wednesday seven days later.
        CancelTrainListActivity list = searchOn(search, TestSupport.next(Calendar.WEDNESDAY), CancelTrainListActivity.class);
        assertEquals(1, TestSupport.list(list).getAdapter().getItemCount());
        assertEquals("Hill Valley Express (16341)", TestSupport.cardText(list, 0, R.id.tvTitle));
        assertEquals("Salem Junction (SA)", TestSupport.cardText(list, 0, R.id.tvStart));
        assertEquals("Coimbatore Junction (CBE)", TestSupport.cardText(list, 0, R.id.tvEnd));
        assertEquals("18:00", TestSupport.cardText(list, 0, R.id.tvStartInfo));
        assertEquals("Partially Cancelled", TestSupport.cardText(list, 0, R.id.tvEndInfo));
    }

    /** Picks the day, taps search and opens the list screen that the search starts. */
    private static <T extends Activity> T searchOn(Activity search, Calendar day, Class<T> listScreen) throws Exception {
        TestSupport.pickDate(search, day);
        search.findViewById(R.id.btnSearch).performClick();
        // Skips any other recorded start, and fails the test if the given list screen is never
        // started.
        Intent started = TestSupport.awaitStart(search, listScreen);
        return Robolectric.buildActivity(listScreen, started).setup().get();
    }

    /** Garden City Mail leaves Bengaluru 22:30 on Tuesdays; 150 minutes late it starts 01:00 the next day. */
    @Test
    public void rescheduledTrainsOfPickedDateOpenTheirList() throws Exception {
        TestSupport.storeApiSettings(RuntimeEnvironment.getApplication());
        TrainDetailActivity search = Robolectric.buildActivity(TrainDetailActivity.class).setup().get();
        // Kept so the expected reschedule date can be built from it: 22:30 plus 150 minutes
        // crosses midnight, so the card's date is this Tuesday plus one day.
        Calendar tuesday = TestSupport.next(Calendar.TUESDAY);
        ReschedulesTrainListActivity list = searchOn(search, tuesday, ReschedulesTrainListActivity.class);
        assertEquals(1, TestSupport.list(list).getAdapter().getItemCount());
        assertEquals("Garden City Mail (12602)", TestSupport.cardText(list, 0, R.id.tvTrainName));
        assertEquals("Bengaluru City (SBC)", TestSupport.cardText(list, 0, R.id.tvTravelTime));
        assertEquals("Chennai Central (MAS)", TestSupport.cardText(list, 0, R.id.tvArrivalTime));
        // The 150 minutes of delay are written as hours and minutes, 02:30.
        assertEquals("Time Diff : 02:30", TestSupport.cardText(list, 0, R.id.tvSpeed));
        assertEquals("Reschedules Time : 01:00 AM", TestSupport.cardText(list, 0, R.id.tvSourcecode));
        tuesday.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals("Reschedules Date : " + TestSupport.format(tuesday), TestSupport.cardText(list, 0, R.id.tvDestinationcode));

        // A time that is not HH:mm is shown as it came.
        TrainInfo noTime = new Gson().fromJson("{\"name\":\"Garden City Mail\",\"number\":\"12602\",\"from_station\":{\"code\":\"SBC\"},"
                + "\"to_station\":{\"code\":\"MAS\"},\"rescheduled_time\":\"\"}", TrainInfo.class);
        // Bypasses the search: the list screen gets one TrainInfo in its DATA extra, parsed by
        // Gson from JSON whose rescheduled_time is empty.
        Intent data = new Intent(RuntimeEnvironment.getApplication(), ReschedulesTrainListActivity.class)
                .putExtra("DATA", new ArrayList<>(Collections.singletonList(noTime)));
        list = Robolectric.buildActivity(ReschedulesTrainListActivity.class, data).setup().get();
        assertEquals("Reschedules Time : ", TestSupport.cardText(list, 0, R.id.tvSourcecode));
    }
}
