// Stand-in for com.onesignal.OSNotification of the OneSignal 3.x Android SDK (not served here).
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
