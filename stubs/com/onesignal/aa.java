/*
 * Stand-in for the OneSignal push SDK's opened-notification result under its shrunken name: a is the
 * notification (a.d its payload, a.d.f the additional-data JSON), b the action taken.
 */
package com.onesignal;

import org.json.JSONObject;

public final class aa {
    public final Notification a = new Notification();
    public final z b;

    aa(JSONObject additionalData, z action) {
        a.d.f = additionalData;
        b = action;
    }

    public static final class Notification {
        public final Payload d = new Payload();
    }

    public static final class Payload {
        public JSONObject f;
    }
}
