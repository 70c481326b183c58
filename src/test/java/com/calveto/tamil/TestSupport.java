/*
 * Gathers the setup and wait helpers the screen tests share under Robolectric. The local API
 * server and the temporary remote-config file are created on the first startServer call, then kept
 * in static fields for the rest of the JVM. Later helpers repoint myPref DOMAIN or ApiClient's
 * base to change where screens send requests. The await helpers all follow one pattern: idle the
 * main looper, sleep 20 ms so HTTP work on other threads can finish, check, and give up after 500
 * rounds by returning null or failing.
 */
package com.calveto.tamil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.calveto.tamil.service.ApiClient;
import com.sun.net.httpserver.HttpServer;

import railwayapi.RailwayApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the railway API stand-in once per test JVM on a free 127.0.0.1 port and points the app's
 * settings at it: ApiClient's base (railway.api.base) and the remote-config source (remote.config)
 * that the splash screen stores in myPref. Also the small steps the screen tests share: waiting
 * for a screen, a toast or a reply, reading list cards, picking a date, pinning the server clock.
 */
public final class TestSupport {
    /**
     * One key is given to the server and written into both api_pass and myPref API_KEY, so the app
     * and the server see the same key.
     */
    public static final String API_KEY = "test-key";
    /**
     * Created once per JVM and never stopped; null until the first startServer call.
     */
    private static RailwayApiServer server;
    /**
     * Started on first use by pointAtHttpError, then shared.
     */
    private static HttpServer errorServer;

    private TestSupport() {
    }

    /**
     * The null check under synchronized makes repeated calls reuse the same server and properties.
     * The return value is the server's base URL, to which callers append api/.
     */
    public static synchronized String startServer() throws IOException {
        if (server == null) {
            server = RailwayApiServer.start(API_KEY);
            // ApiClient's base takes the base/api/ path, while the remote-config host below and
            // myPref DOMAIN take api/.
            System.setProperty("railway.api.base", server.baseUrl() + "base/api/");
            File config = File.createTempFile("remote-config", ".properties");
            config.deleteOnExit();
            try (FileWriter out = new FileWriter(config)) {
                // Writes the two keys the splash screen reads into myPref: host ends up as DOMAIN
                // and api_pass as API_KEY, as SplaceActivityTest checks.
                out.write("host=" + server.baseUrl() + "api/\napi_pass=/apikey/" + API_KEY + "/\n");
            }
            System.setProperty("remote.config", config.getPath());
        }
        return server.baseUrl();
    }

    /** Starts the server and stores DOMAIN and API_KEY in myPref, as the splash screen does. */
    public static void storeApiSettings(Context context) throws IOException {
        String base = startServer();
        // commit, rather than apply, writes synchronously, so a screen built right after reads
        // these values.
        context.getSharedPreferences("myPref", Context.MODE_PRIVATE).edit()
                .putString("DOMAIN", base + "api/")
                .putString("API_KEY", "/apikey/" + API_KEY + "/")
                .commit();
    }

    /** Runs the main looper until the activity starts another one (replies arrive off the main thread). */
    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        // Up to 500 rounds of idling plus a 20 ms sleep, about ten seconds plus idle time, then
        // null.
        for (int i = 0; i < 500; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // Taking a start removes it from the shadow's queue, so each start is seen once.
            Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Runs the main looper for a while, so that HTTP replies are delivered. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Waits as awaitStarted until an activity of the given class is started (other starts are skipped); fails when none comes. */
    public static Intent awaitStart(Activity from, Class<?> screen) throws InterruptedException {
        Intent started;
        // Starts of other screens are consumed and dropped along the way, so they cannot be read
        // afterwards.
        while ((started = awaitStarted(from)) != null) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(screen.getName())) {
                return started;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not opened");
    }

    /** Forgets every start recorded so far. */
    public static void drainStarts(Activity any) {
        while (shadowOf(any).getNextStartedActivity() != null) {
            // skip
        }
    }

    public static RecyclerView list(Activity screen) {
        // Idles first, so adapter changes posted to the main thread are laid out before the list
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) screen.findViewById(R.id.my_List_view);
    }

    public static String cardText(Activity screen, int position, int id) {
        // The row must be laid out: findViewHolderForAdapterPosition gives null for a row off
        // screen, and this line then throws.
        View card = list(screen).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** Taps the card and returns the list of the popup menu it shows. */
    public static ListView popup(View card) {
        card.findViewById(R.id.layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest popup window is taken to be the card's menu, with a ListView as its content.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    public static List<String> titles(ListView menu) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            titles.add(((MenuItem) menu.getAdapter().getItem(i)).getTitle().toString());
        }
        return titles;
    }

    /** Taps the date field and sets the picker to the given day, as the user does. */
    public static void pickDate(Activity screen, Calendar day) {
        screen.findViewById(R.id.etDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months start at 0, as DatePickerDialog months do, so the month is passed
        // unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Tapping the positive button delivers the date to the screen's date-set listener.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first day after today that falls on the given Calendar weekday. */
    public static Calendar next(int weekday) {
        Calendar day = Calendar.getInstance();
        do {
            // Advancing before the first check gives a day 1 to 7 days ahead: when today is
            // Monday, next(Calendar.MONDAY) is seven days later.
            day.add(Calendar.DAY_OF_MONTH, 1);
        } while (day.get(Calendar.DAY_OF_WEEK) != weekday);
        return day;
    }

    public static String format(Calendar day) {
        // Locale.US keeps the digits and format the same whatever the JVM's default locale.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(day.getTime());
    }

    /** Today as the screens write it into the request path. */
    public static String today() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Calendar.getInstance().getTime());
    }

    /** Fixes the stand-in server's clock at today, hh:mm (cleared by clearClock). */
    public static void pinClock(String time) {
        System.setProperty("railwayapi.now", today() + " " + time);
    }

    public static void clearClock() {
        System.clearProperty("railwayapi.now");
    }

    /** Points myPref DOMAIN at a 127.0.0.1 port where nothing listens, so calls fail. */
    public static void pointAtClosedPort(Context context) throws IOException {
        // Port 0 lets the system pick a free port; closing the socket leaves that port with
        // nothing listening.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = socket.getLocalPort();
        socket.close();
        pointAt(context, port);
    }

    /** Stores the DOMAIN of a 127.0.0.1 port in myPref and returns it. */
    private static String pointAt(Context context, int port) {
        String base = "http://127.0.0.1:" + port + "/api/";
        // Only DOMAIN changes; API_KEY keeps its stored value.
        context.getSharedPreferences("myPref", Context.MODE_PRIVATE).edit().putString("DOMAIN", base).commit();
        return base;
    }

    /** Points myPref DOMAIN at a 127.0.0.1 server that answers every call with HTTP 500 and no body; returns that base. */
    public static String pointAtHttpError(Context context) throws IOException {
        if (errorServer == null) {
            // Port 0 picks a free port and backlog 0 takes the system default; the server is
            // started once and reused.
            errorServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            errorServer.createContext("/", exchange -> {
                // A length of -1 sends the 500 status with no response body.
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            });
            errorServer.start();
        }
        return pointAt(context, errorServer.getAddress().getPort());
    }

    /** Sets ApiClient's base for the screens built next (ApiClient keeps one client, which is dropped here). */
    public static void apiBase(String base) throws Exception {
        System.setProperty("railway.api.base", base);
        Field client = ApiClient.class.getDeclaredField("retrofit");
        client.setAccessible(true);
        // The field is static, so null is passed as the target object.
        client.set(null, null);
    }

    /** Runs the main looper until a toast shows (after ShadowToast.reset()), returns its text. */
    public static String awaitToast() throws InterruptedException {
        // Stops at the first toast or after 500 rounds, and returns null when none showed. Without
        // a reset first, an older toast ends the wait at once.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the view is visible (a reply filled the screen). */
    public static void awaitVisible(View view) throws InterruptedException {
        // Returns without failing when the view never becomes visible; the caller's later checks
        // catch that.
        for (int i = 0; i < 500 && view.getVisibility() != View.VISIBLE; i++) {
            idle();
        }
    }

    /** Runs the main looper until an alert dialog shows, returns it. */
    public static AlertDialog awaitDialog() throws InterruptedException {
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            idle();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    /** Lays the list out tall enough for every row and returns the row at pos. */
    public static View row(RecyclerView list, int pos) {
        // Exact specs of 1080 by 20000 pixels make the list tall enough to bind every row a test
        // needs; a row below 20000 pixels would still be missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** FileProvider caches its roots for the JVM, while each Robolectric test has its own external storage folder. */
    public static void forgetFileProviderRoots() throws Exception {
        // sCache is static, so get(null) reads it. Clearing it makes FileProvider build its roots
        // again for this test's storage folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
