// Stand-in for com.onesignal.OSNotificationAction of the OneSignal 3.x Android SDK (not served here).
package com.onesignal;

public class OSNotificationAction {
    public enum ActionType {
        Opened, ActionTaken
    }

    public ActionType type;
}
