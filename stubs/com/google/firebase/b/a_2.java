/*
 * Stand-in for Firebase Remote Config under its shrunken name. Its source is a local properties
 * file named by the system property "remote.config" (host, api_pass ...): a fetch succeeds when that
 * file can be read, and a(key) answers its values ("" when absent).
 */
package com.google.firebase.b;

import com.google.android.gms.c.e;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private final Properties values = new Properties();

    public static a_2 a() {
        return INSTANCE;
    }

    public e<Void> c() {
        String source = System.getProperty("remote.config");
        if (source == null) {
            return new e<Void>(false);
        }
        try (InputStream in = new FileInputStream(source)) {
            values.clear();
            values.load(in);
            return new e<Void>(true);
        } catch (IOException ex) {
            return new e<Void>(false);
        }
    }

    public String a(String key) {
        return values.getProperty(key, "");
    }

    public boolean b() {
        return true;
    }
}
