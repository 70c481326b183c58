/*
 * Covers the home screen, MainActivity. Every test starts through home(), which stores API
 * settings and builds the activity, and a first launch shows a Play services toast and a rating
 * dialog. The tests drive the train lookup, typed or picked from suggestions, into
 * TrainSchedulesListActivity. They drive the station search, with clear, swap and date picking,
 * into TrainListActivity. They also cover the offline dialog, input validation, HTTP errors and ad
 * fill. Two tests change process-wide settings, the API base and MobileAds test fill, and restore
 * them in finally blocks so that later tests see the defaults.
 */
package com.calveto.tamil.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calveto.tamil.Model.TrainInfo;
import com.calveto.tamil.R;
import com.calveto.tamil.TestSupport;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Settings are stored before the build, because MainActivity reads them during creation.
     */
    private MainActivity home() throws Exception {
        TestSupport.storeApiSettings(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void homePromptsExpandsSharesOpensWebAndExitsOnSecondBack() throws Exception {
        MainActivity home = home();
        // On creation the screen shows this toast and also opens the rating dialog checked next.
        assertEquals("please download the google play service", ShadowToast.getTextOfLatestToast());
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("If you like this app, please rate us 5 stars!!", shadowOf(rating).getMessage());
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The market intent is only started after the main looper runs the pending work queued by
        // the click.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=com.calveto.tamil"), shadowOf(home).getNextStartedActivity().getData());

        View expand = home.findViewById(R.id.layoutExpand);
        // The same button toggles the expand layout, first to VISIBLE and then back to GONE.
        home.findViewById(R.id.btnExpand).performClick();
        assertEquals(View.VISIBLE, expand.getVisibility());
        home.findViewById(R.id.btnExpand).performClick();
        assertEquals(View.GONE, expand.getVisibility());

        TestSupport.forgetFileProviderRoots();
        home.findViewById(R.id.btnShare).performClick();
        // Share starts a chooser, and the actual share intent sits inside it as EXTRA_INTENT,
        // carrying the image as EXTRA_STREAM.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.calveto.tamil.provider/external_files/LatestShare.png", image.toString());
        // The screenshot is written to LatestShare.png in external storage before it is shared,
        // and it must not be empty.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "LatestShare.png").length() > 0);

        home.findViewById(R.id.book_cancel).performClick();
        assertEquals(Uri.parse("http://www.irctc.co.in/"), shadowOf(home).getNextStartedActivity().getData());

        // The first back press only warns with a toast and keeps the activity open; the second
        // one, right after, finishes it.
        home.onBackPressed();
        assertEquals(home.getString(R.string.back_activity), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void pickedTrainOpensItsRoute() throws Exception {
        MainActivity home = home();
        AutoCompleteTextView train = home.findViewById(R.id.trainName);
        // Passing false sets the text without filtering, so the suggestions are only built when
        // showDropDown runs and the looper is idled.
        train.setText("Bay", false);
        train.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting row 0 and completing mimics tapping the first suggestion, which fills the full
        // "number name" text and starts the lookup.
        train.setListSelection(0);
        train.performCompletion();
        assertEquals("12601 Bay Coast Express", train.getText().toString());

        Intent route = TestSupport.awaitStarted(home);
        assertEquals("12601", ((TrainInfo) route.getSerializableExtra("DATA")).getNumber());
        TrainSchedulesListActivity schedule = Robolectric.buildActivity(TrainSchedulesListActivity.class, route).setup().get();
        assertEquals("Bay Coast Express", ((TextView) schedule.findViewById(R.id.trainName)).getText().toString());
        // The class line lists the train's classes joined with ", " after the "Train Class : "
        // prefix.
        assertEquals("Train Class : CC, 2S", ((TextView) schedule.findViewById(R.id.trainType)).getText().toString());
        RecyclerView stops = schedule.findViewById(R.id.my_List_view);
        assertEquals(4, stops.getAdapter().getItemCount());
        assertEquals("Chennai Central (MAS)", TestSupport.cardText(schedule, 0, R.id.tvTitle));
    }

    @Test
    public void stationSearchWithSwapClearAndPickedDateOpensTrainList() throws Exception {
        MainActivity home = home();
        AutoCompleteTextView source = home.findViewById(R.id.atSource);
        AutoCompleteTextView dest = home.findViewById(R.id.atDestination);
        source.setText("Katpadi Junction - KPD", false);
        dest.setText("Salem Junction - SA", false);
        // The clear button empties the destination and then hides itself while the field is empty.
        home.findViewById(R.id.btnClear2).performClick();
        assertEquals("", dest.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.btnClear2).getVisibility());
        dest.setText("Chennai Central - MAS", false);
        // The swap exchanges the two fields' texts in one step.
        home.findViewById(R.id.iv_swap).performClick();
        assertEquals("Chennai Central - MAS", source.getText().toString());
        assertEquals("Katpadi Junction - KPD", dest.getText().toString());

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        String date = TestSupport.format(day);
        TestSupport.pickDate(home, day);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals(date, ((TextView) home.findViewById(R.id.etDate)).getText().toString());
        ((CheckBox) home.findViewById(R.id.cbCheckbox)).setChecked(true);
        home.findViewById(R.id.etDate).performClick();
        assertEquals(home.getString(R.string.checkOff), ShadowToast.getTextOfLatestToast());
        assertSame(picker, ShadowDialog.getLatestDialog());

        home.findViewById(R.id.btnSearch).performClick();
        Intent found = TestSupport.awaitStarted(home);
        assertEquals(date, found.getStringExtra("DAY"));
        // The default value true makes this check fail if the FLAG extra is missing, so it proves
        // the extra is present and false.
        assertFalse(found.getBooleanExtra("FLAG", true));
        TrainListActivity list = Robolectric.buildActivity(TrainListActivity.class, found).setup().get();
        RecyclerView trains = list.findViewById(R.id.my_List_view);
        assertEquals(2, trains.getAdapter().getItemCount());
        assertEquals("Hill Valley Express (16341)", TestSupport.cardText(list, 1, R.id.tvTrainName));
    }

    @Test
    public void offlineSearchShowsNetworkDialogWhoseButtonOpensSettings() throws Exception {
        MainActivity home = home();
        ConnectivityManager network = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, NetworkUtil.isConnected returns false, so the search shows the
        // network dialog instead of calling the server.
        shadowOf(network).setActiveNetworkInfo(null);
        home.findViewById(R.id.btnSearch1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertSame(home.networkDialog, dialog);
        assertTrue(dialog.isShowing());
        // The dialog button both opens the wireless settings and dismisses the dialog.
        dialog.findViewById(R.id.btnClick).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void badInputIsRejectedAndUnknownTrainShowsServerCode() throws Exception {
        MainActivity home = home();
        AutoCompleteTextView train = home.findViewById(R.id.trainName);
        // "126" has no train name after the number, so it is refused with a toast; the loading
        // dialog exists but is not showing.
        train.setText("126", false);
        home.findViewById(R.id.btnSearch1).performClick();
        assertEquals("Enter Proper Train Name", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The format is valid but the server does not know the number, so the error_404 toast
        // appears and nothing is started.
        train.setText("99999 Night Mail", false);
        ShadowToast.reset();
        home.findViewById(R.id.btnSearch1).performClick();
        assertEquals(home.getString(R.string.error_404), TestSupport.awaitToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        ((AutoCompleteTextView) home.findViewById(R.id.atSource)).setText("Chennai Central", false);
        ((AutoCompleteTextView) home.findViewById(R.id.atDestination)).setText("Katpadi Junction - KPD", false);
        home.findViewById(R.id.btnSearch).performClick();
        assertEquals(home.getString(R.string.Invalid_Station_Name), ShadowToast.getTextOfLatestToast());
        // A station without " - CODE" is rejected before any request, so the search button's
        // progress stays 0.
        assertEquals(0, home.searchButton.getProgress());
    }

    /** An HTTP error with no body: typed and picked train lookups close their loading dialog and show the error. */
    @Test
    public void trainLookupAnsweredWithHttpErrorShowsTheError() throws Exception {
        // The API base is changed before the activity is built so that it picks up the failing
        // endpoint; finally restores the test server's base for later tests.
        TestSupport.apiBase(TestSupport.pointAtHttpError(RuntimeEnvironment.getApplication()));
        try {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            AutoCompleteTextView train = home.findViewById(R.id.trainName);
            train.setText("12601 Bay Coast Express", false);
            ShadowToast.reset();
            home.findViewById(R.id.btnSearch1).performClick();
            assertEquals(home.getString(R.string.error), TestSupport.awaitToast());
            // After the failure the loading dialog must be dismissed, for the typed lookup here
            // and for the picked one below.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            train.setText("Bay", false);
            train.showDropDown();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowToast.reset();
            train.setListSelection(0);
            train.performCompletion();
            assertEquals(home.getString(R.string.error), TestSupport.awaitToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            TestSupport.apiBase(TestSupport.startServer() + "base/api/");
        }
    }

    @Test
    public void typedTrainWithAdFillOpensRouteWhenTheAdCloses() throws Exception {
        // With test fill on, the interstitial loads, and the route is opened only after the ad
        // closes, not at once; finally turns the fill off again so that other tests open screens
        // immediately.
        MobileAds.setTestFill(true);
        try {
            MainActivity home = home();
            ((AutoCompleteTextView) home.findViewById(R.id.trainName)).setText("12602 Garden City Mail", false);
            home.findViewById(R.id.btnSearch1).performClick();
            Intent route = TestSupport.awaitStarted(home);
            assertEquals(TrainSchedulesListActivity.class.getName(), route.getComponent().getClassName());
            assertEquals("12602", ((TrainInfo) route.getSerializableExtra("DATA")).getNumber());
            // The route list reaches the schedule screen in the ROUTES extra, next to the
            // TrainInfo in DATA.
            assertEquals(4, ((List<?>) route.getSerializableExtra("ROUTES")).size());
            // Only one activity must be started, so the route is not opened twice.
            assertNull(shadowOf(home).getNextStartedActivity());
        } finally {
            MobileAds.setTestFill(false);
        }
    }
}
