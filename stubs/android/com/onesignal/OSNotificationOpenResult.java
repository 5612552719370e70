// Stand-in for com.onesignal.OSNotificationOpenResult of the OneSignal 3.x Android SDK (not served here).
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
    public OSNotificationAction action;
}
