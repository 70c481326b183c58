/*
 * Stand-in for the OneSignal push SDK's opened-notification result: the notification, with its
 * payload's additional-data JSON.
 */
package com.onesignal;

import org.json.JSONObject;

public final class OSNotificationOpenResult {
    public final OSNotification notification = new OSNotification();

    OSNotificationOpenResult(JSONObject additionalData) {
        notification.payload.additionalData = additionalData;
    }

    public static final class OSNotification {
        public final OSNotificationPayload payload = new OSNotificationPayload();
    }

    public static final class OSNotificationPayload {
        public JSONObject additionalData;
    }
}
