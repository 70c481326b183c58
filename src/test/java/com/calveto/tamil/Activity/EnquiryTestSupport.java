package com.calveto.tamil.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/** Small waits and settings shared by the enquiry screen tests (live, station, PNR, between, fare). */
final class EnquiryTestSupport {

    private EnquiryTestSupport() {
    }

    /** Today as the screens write it into the request path. */
    static String today() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Calendar.getInstance().getTime());
    }

    /** Fixes the stand-in server's clock at today, hh:mm (cleared by clearClock). */
    static void pinClock(String time) {
        System.setProperty("railwayapi.now", today() + " " + time);
    }

    static void clearClock() {
        System.clearProperty("railwayapi.now");
    }

    /** Points myPref DOMAIN at a 127.0.0.1 port where nothing listens, so calls fail. */
    static void pointAtClosedPort(Context context) throws IOException {
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = socket.getLocalPort();
        socket.close();
        context.getSharedPreferences("myPref", Context.MODE_PRIVATE).edit()
                .putString("DOMAIN", "http://127.0.0.1:" + port + "/api/").commit();
    }

    /** Runs the main looper until a toast shows (after ShadowToast.reset()), returns its text. */
    static String awaitToast() throws InterruptedException {
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the view is visible (a reply filled the screen). */
    static void awaitVisible(View view) throws InterruptedException {
        for (int i = 0; i < 500 && view.getVisibility() != View.VISIBLE; i++) {
            idle();
        }
    }

    /** Runs the main looper until an alert dialog shows, returns it. */
    static AlertDialog awaitDialog() throws InterruptedException {
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            idle();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    /** Lays the list out tall enough for every row and returns the row at pos. */
    static View row(RecyclerView list, int pos) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }
}
