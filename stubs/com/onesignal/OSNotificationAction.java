/*
 * Stand-in for the OneSignal push SDK's notification action: its type, and the id of the button
 * pressed.
 */
package com.onesignal;

public final class OSNotificationAction {
    public ActionType type;
    public String actionID;

    public enum ActionType {
        Opened, ActionTaken
    }
}
