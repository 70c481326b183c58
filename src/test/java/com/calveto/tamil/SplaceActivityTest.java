/*
 * Checks what the splash screen does at start. With the remote-config source, it stores DOMAIN and
 * API_KEY in myPref, asks for storage permissions and opens home. Without it, it shows Fetch
 * Failed and stores nothing.
 */
package com.calveto.tamil;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.calveto.tamil.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplaceActivityTest {

    @Test
    public void splashStoresApiSettingsAsksStorageAndOpensHome() throws Exception {
        String base = TestSupport.startServer();
        SplaceActivity splash = Robolectric.buildActivity(SplaceActivity.class).setup().get();

        Intent started = TestSupport.awaitStarted(splash);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        SharedPreferences prefs = splash.getSharedPreferences("myPref", 0);
        // Both values come from the host and api_pass lines that startServer writes to the
        // remote-config file.
        assertEquals(base + "api/", prefs.getString("DOMAIN", null));
        assertEquals("/apikey/" + TestSupport.API_KEY + "/", prefs.getString("API_KEY", null));

        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        // Only the denial path is driven here: a denied read permission must raise this toast.
        splash.onRequestPermissionsResult(23, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void splashWithoutRemoteConfigSourceSaysFetchFailed() throws Exception {
        TestSupport.startServer();
        // clearProperty returns the old source, which startServer has set, so finally can restore
        // it for the tests that run later in this JVM.
        String source = System.clearProperty("remote.config");
        try {
            SplaceActivity splash = Robolectric.buildActivity(SplaceActivity.class).setup().get();
            // A fixed wait is used, because a failed fetch starts no screen that awaitStarted
            // could detect.
            TestSupport.settle();
            assertTrue(ShadowToast.showedToast("Fetch Failed"));
            assertNull(splash.getSharedPreferences("myPref", 0).getString("DOMAIN", null));
        } finally {
            System.setProperty("remote.config", source);
        }
    }
}
