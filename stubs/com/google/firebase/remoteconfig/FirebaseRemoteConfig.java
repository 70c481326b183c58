/*
 * Stand-in for Firebase Remote Config. Its source is a local properties file named by the system
 * property "remote.config" (host, api_pass ...): a fetch succeeds when that file can be read, and
 * getString(key) answers its values ("" when absent).
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Properties values = new Properties();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> fetch() {
        String source = System.getProperty("remote.config");
        if (source == null) {
            return new Task<Void>(false);
        }
        try (InputStream in = new FileInputStream(source)) {
            values.clear();
            values.load(in);
            return new Task<Void>(true);
        } catch (IOException ex) {
            return new Task<Void>(false);
        }
    }

    public String getString(String key) {
        return values.getProperty(key, "");
    }

    /**
     * Always true here, and fetched values already answer getString; the real call is what
     * activates them, and it returns false when none are waiting.
     */
    public boolean activateFetched() {
        return true;
    }
}
