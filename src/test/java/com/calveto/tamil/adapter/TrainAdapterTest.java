/*
 * Robolectric tests check the train list's cards, reached the way a user reaches them. trainCards
 * fills the home screen with Chennai Central, Katpadi and a date, clicks search, and builds
 * TrainListActivity from the Intent the home screen started. It keeps that activity in screen and
 * returns every card's view. The tests read each card's texts, open its popup menu, and check what
 * screen starts: seat detail for a class, the route screen for Route, and a share chooser carrying
 * a PNG. The menu and the day colours depend on the weekday of the typed date.
 */
package com.calveto.tamil.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calveto.tamil.Activity.MainActivity;
import com.calveto.tamil.Activity.SeatDetailActivity;
import com.calveto.tamil.Activity.TrainListActivity;
import com.calveto.tamil.Activity.TrainSchedulesListActivity;
import com.calveto.tamil.Model.TrainInfo;
import com.calveto.tamil.R;
import com.calveto.tamil.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainAdapterTest {
    /**
     * Set by trainCards and read by both tests for the activities a card starts, so trainCards
     * must run before it is used.
     */
    private TrainListActivity screen;

    /**
     * NATIVE graphics mode makes Robolectric draw real pixels, which the red-pixel check on the
     * shared PNG needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cardShowsTimesAndClassesAndItsMenuOpensSeatDetailAndShares() throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        View card = trainCards(day).get(0);
        assertEquals("Bay Coast Express (12601)", text(card, R.id.tvTrainName));
        assertEquals("06:00 AM", text(card, R.id.tvTravelTime));
        assertEquals("07:45 AM", text(card, R.id.tvArrivalTime));
        // The card holds its own RecyclerView of classes, with three rows for this train.
        assertEquals(3, ((RecyclerView) card.findViewById(R.id.my_List_view)).getAdapter().getItemCount());

        ListView menu = TestSupport.popup(card);
        // The class is picked by the index of its title, so the click does not depend on where CC
        // sits in the menu.
        menu.performItemClick(null, TestSupport.titles(menu).indexOf("CC"), 0);
        Intent seat = shadowOf(screen).getNextStartedActivity();
        assertEquals(SeatDetailActivity.class.getName(), seat.getComponent().getClassName());
        // The station codes are expected to be the ones typed at the end of the home screen's
        // station texts, the date the same formatted day, and the quota GN.
        assertEquals(Arrays.asList("CC", "12601", "MAS", "KPD", TestSupport.format(day), "GN"), Arrays.asList(seat.getStringExtra("CLASS"),
                seat.getStringExtra("TRAIN_NUM"), seat.getStringExtra("SOURCE_CODE"), seat.getStringExtra("DESTINATION_CODE"),
                seat.getStringExtra("DATE"), seat.getStringExtra("QUOTA")));
        SeatDetailActivity detail = Robolectric.buildActivity(SeatDetailActivity.class, seat).setup().get();
        // The seat screen joins name and number with no space, unlike the card's "Bay Coast
        // Express (12601)".
        assertEquals("Bay Coast Express(12601)", text(detail.getWindow().getDecorView(), R.id.tvTrain));

        TestSupport.forgetFileProviderRoots();
        card.findViewById(R.id.btnMenu).performClick();
        // The started Intent wraps the share Intent in EXTRA_INTENT, as a chooser does; the share
        // carries the image as a content URI under the app's provider authority.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://com.calveto.tamil.provider/external_files/share.png"), share.getParcelableExtra(Intent.EXTRA_STREAM));
        Bitmap shared = BitmapFactory.decodeStream(new FileInputStream(new File(Environment.getExternalStorageDirectory(), "share.png")));
        assertTrue(Color.red(shared.getPixel(2, 2)) > 200);
    }

    /** On a French device too: the travel date's weekday is matched with the English day codes. */
    @Test
    @Config(qualifiers = "fr")
    public void runDayColoursAndMenuFollowTheTravelDate() throws Exception {
        List<View> cards = trainCards(TestSupport.next(Calendar.TUESDAY));
        // The first train is expected to run that Tuesday, so its menu lists Route followed by its
        // classes.
        assertEquals(Arrays.asList("Route", "2S", "CC", "FC"), TestSupport.titles(TestSupport.popup(cards.get(0))));

        View hillValley = cards.get(1);
        // Both colours are parsed from string resources. Hill Valley runs on Monday, Wednesday,
        // Friday and Sunday, which are indexes 0, 2, 4 and 6 below, so the even indexes expect the
        // running colour.
        int runs = Color.parseColor(screen.getString(R.string.textday));
        int idle = Color.parseColor(screen.getString(R.string.textday1));
        int[] days = {R.id.tvMon, R.id.tvTue, R.id.tvWed, R.id.tvThu, R.id.tvFri, R.id.tvSat, R.id.tvSun};
        for (int i = 0; i < days.length; i++) {
            assertEquals(i % 2 == 0 ? runs : idle, ((TextView) hillValley.findViewById(days[i])).getCurrentTextColor());
        }
        ListView menu = TestSupport.popup(hillValley);
        // This train does not run on a Tuesday, so only Route is offered.
        assertEquals(Arrays.asList("Route"), TestSupport.titles(menu));
        menu.performItemClick(null, 0, 0);
        Intent route = TestSupport.awaitStarted(screen);
        assertEquals(TrainSchedulesListActivity.class.getName(), route.getComponent().getClassName());
        // The route screen receives the whole TrainInfo under "DATA", not just the number.
        assertEquals("16341", ((TrainInfo) route.getSerializableExtra("DATA")).getNumber());

        // The route answered with an HTTP error and no body.
        TestSupport.pointAtHttpError(screen);
        ShadowToast.reset();
        TestSupport.popup(hillValley).performItemClick(null, 0, 0);
        assertEquals("Something ", TestSupport.awaitToast());

        // Its card recycled for a train that runs on the day loses the tint.
        RecyclerView list = screen.findViewById(R.id.my_List_view);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
        // Card 1's train does not run on the day, so its btnMenu1 has a colour filter. Binding the
        // same holder to position 0, a train that runs, must clear it, since a recycled view keeps
        // what the earlier bind set.
        assertNotNull(((ImageView) holder.itemView.findViewById(R.id.btnMenu1)).getColorFilter());
        list.getAdapter().onBindViewHolder(holder, 0);
        assertNull(((ImageView) holder.itemView.findViewById(R.id.btnMenu1)).getColorFilter());
    }

    /** The cards the home screen's search lists for trains from Chennai Central to Katpadi on the day. */
    private List<View> trainCards(Calendar day) throws Exception {
        TestSupport.storeApiSettings(RuntimeEnvironment.getApplication());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AutoCompleteTextView) home.findViewById(R.id.atSource)).setText("Chennai Central - MAS", false);
        ((AutoCompleteTextView) home.findViewById(R.id.atDestination)).setText("Katpadi Junction - KPD", false);
        ((TextView) home.findViewById(R.id.etDate)).setText(TestSupport.format(day));
        home.findViewById(R.id.btnSearch).performClick();
        screen = Robolectric.buildActivity(TrainListActivity.class, TestSupport.awaitStarted(home)).setup().get();
        RecyclerView list = screen.findViewById(R.id.my_List_view);
        List<View> cards = new ArrayList<>();
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // loop relies on every card being laid out after setup().
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            cards.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return cards;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }


}
