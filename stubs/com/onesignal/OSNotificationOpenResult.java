/*
 * Stand-in for the OneSignal push SDK's opened-notification result: the notification (its payload's
 * additional-data JSON) and the action taken.
 */
package com.onesignal;

import org.json.JSONObject;

public final class OSNotificationOpenResult {
    public final OSNotification notification = new OSNotification();
    public final OSNotificationAction action;

    OSNotificationOpenResult(JSONObject additionalData, OSNotificationAction action) {
        notification.payload.additionalData = additionalData;
        this.action = action;
    }

    public static final class OSNotification {
        public final OSNotificationPayload payload = new OSNotificationPayload();
    }

    public static final class OSNotificationPayload {
        public JSONObject additionalData;
    }
}
