/*
 * Stand-in for the OneSignal push SDK. There is no push service: init keeps the opened-notification
 * handler, and the host (a test, the start command) delivers an opened notification with
 * openNotification(additionalData), as the push service would.
 */
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public final class OneSignal {
    private static NotificationOpenedHandler openedHandler;

    private OneSignal() {
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** Delivers an opened notification carrying additionalData to the handler given at init. */
    public static void openNotification(JSONObject additionalData) {
        openedHandler.notificationOpened(new OSNotificationOpenResult(additionalData));
    }

    public static final class Builder {
        private NotificationOpenedHandler handler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler notificationOpenedHandler) {
            handler = notificationOpenedHandler;
            return this;
        }

        /**
         * The option is ignored here; the real builder uses it to decide how a notification shows
         * while the app is in focus.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
            openedHandler = handler;
        }
    }
}
