/*
 * Stand-in for the OneSignal push SDK under its shrunken name. There is no push service: init keeps
 * the opened-notification handler, and the host (a test, the start command) delivers an opened
 * notification with openNotification(additionalData), as the push service would.
 */
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public final class ah {
    private static i openedHandler;

    private ah() {
    }

    public interface i {
        void a(aa result);
    }

    public enum k {
        a, b, c
    }

    public static Builder a(Context context) {
        return new Builder();
    }

    /** Delivers an opened notification carrying additionalData to the handler given at init. */
    public static void openNotification(JSONObject additionalData) {
        z action = new z();
        action.a = z.a_2.a;
        openedHandler.a(new aa(additionalData, action));
    }

    public static final class Builder {
        private i handler;

        public Builder a(i notificationOpenedHandler) {
            handler = notificationOpenedHandler;
            return this;
        }

        public Builder a(k displayOption) {
            return this;
        }

        public Builder a() {
            return this;
        }

        public void b() {
            openedHandler = handler;
        }
    }
}
