package com.calveto.tamil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Shadows;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import railwayapi.RailwayApiServer;

/**
 * Starts the railway API stand-in once per test JVM on a free 127.0.0.1 port and points the app's
 * settings at it: ApiClient's base (railway.api.base) and the remote-config source (remote.config)
 * that the splash screen stores in myPref.
 */
public final class TestSupport {
    public static final String API_KEY = "test-key";
    private static RailwayApiServer server;

    private TestSupport() {
    }

    public static synchronized String startServer() throws IOException {
        if (server == null) {
            server = RailwayApiServer.start(API_KEY);
            System.setProperty("railway.api.base", server.baseUrl() + "base/api/");
            File config = File.createTempFile("remote-config", ".properties");
            config.deleteOnExit();
            try (FileWriter out = new FileWriter(config)) {
                out.write("host=" + server.baseUrl() + "api/\napi_pass=/apikey/" + API_KEY + "/\n");
            }
            System.setProperty("remote.config", config.getPath());
        }
        return server.baseUrl();
    }

    /** Starts the server and stores DOMAIN and API_KEY in myPref, as the splash screen does. */
    public static void storeApiSettings(Context context) throws IOException {
        String base = startServer();
        context.getSharedPreferences("myPref", Context.MODE_PRIVATE).edit()
                .putString("DOMAIN", base + "api/")
                .putString("API_KEY", "/apikey/" + API_KEY + "/")
                .commit();
    }

    /** Runs the main looper until the activity starts another one (replies arrive off the main thread). */
    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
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
}
