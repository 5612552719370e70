// Stand-in for com.onesignal.OSNotificationPayload of the OneSignal 3.x Android SDK (not served here).
package com.onesignal;

public class OSNotificationPayload {
    public String launchURL;
}
