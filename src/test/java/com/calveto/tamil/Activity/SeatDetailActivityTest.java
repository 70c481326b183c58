/*
 * Checks that SeatDetailActivity fetches seat availability again whenever the quota or date
 * changes. The test opens the screen for CC on 12601 from MAS to SBC tomorrow with quota GN. It
 * changes the quota spinner, then picks a date two days later. After each change it polls the
 * first card until it shows the expected date and status.
 */
package com.calveto.tamil.Activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.calveto.tamil.R;
import com.calveto.tamil.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
/**
 * This test runs under Robolectric, so availability arrives asynchronously and must be polled.
 */
@RunWith(RobolectricTestRunner.class)
public class SeatDetailActivityTest {

    @Test
    public void quotaAndDateChangesFetchAvailabilityAgain() throws Exception {
        TestSupport.storeApiSettings(RuntimeEnvironment.getApplication());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        // All of these extras are needed to build the availability request: class, train, both
        // station codes, date and quota.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeatDetailActivity.class)
                .putExtra("CLASS", "CC").putExtra("TRAIN_NAME", "Bay Coast Express").putExtra("TRAIN_NUM", "12601")
                .putExtra("SOURCE_CODE", "MAS").putExtra("DESTINATION_CODE", "SBC")
                .putExtra("DATE", TestSupport.format(day)).putExtra("QUOTA", "GN");
        SeatDetailActivity detail = Robolectric.buildActivity(SeatDetailActivity.class, intent).setup().get();
        RecyclerView seats = detail.findViewById(R.id.my_List_view);
        // GN starts with 5 available, consistent with 5 of the 6 CC seats of 12601 being GN.
        awaitFirstSeat(seats, day, "AVAILABLE 5");
        assertEquals(6, seats.getAdapter().getItemCount());
        assertEquals("AC CHAIR CAR", text(seats, R.id.tvName));

        ((Spinner) detail.findViewById(R.id.sp_quoto)).setSelection(1);
        awaitFirstSeat(seats, day, "AVAILABLE 1");

        // day, already tomorrow, moves to three days from now, and the picker sends that date to
        // the screen.
        day.add(Calendar.DAY_OF_MONTH, 2);
        TestSupport.pickDate(detail, day);
        awaitFirstSeat(seats, day, "AVAILABLE 1");
    }

    /** Runs the main looper until the first card shows the day and status (or 10 s pass), then checks both. */
    private static void awaitFirstSeat(RecyclerView seats, Calendar day, String status) throws InterruptedException {
        // The date is formatted the way tvTrainDate shows it, for example "Tue, 05 Mar 2024" style
        // with a day name, day, month name and year.
        String date = new SimpleDateFormat("EEE, dd MMM yyyy").format(day.getTime());
        // Idles at most 500 times and stops early once both texts match, so a slow answer still
        // passes and a wrong one fails on the assertions below.
        for (int i = 0; i < 500 && !(date.equals(text(seats, R.id.tvTrainDate)) && status.equals(text(seats, R.id.tvStatus))); i++) {
            TestSupport.idle();
        }
        assertEquals(date, text(seats, R.id.tvTrainDate));
        assertEquals(status, text(seats, R.id.tvStatus));
    }

    private static String text(RecyclerView list, int id) {
        // The first view holder is null until the list is laid out, so text returns null and the
        // poll keeps waiting instead of throwing.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        return first == null ? null : ((TextView) first.itemView.findViewById(id)).getText().toString();
    }
}
