/*
 * Reacts to a tapped OneSignal notification by starting LauncherActivity with the "notification"
 * extra set to "article". The launcher's routing reads that extra to show the article screen for
 * logged-in users. Unlike the nested handler in LauncherActivity, this one ignores any launch URL.
 */
package com.melritia.user.melritia;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

public class OneSignalOpenedHandler implements OneSignal.NotificationOpenedHandler {
    Context context;

    public OneSignalOpenedHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {

        Log.d("", "notificationOpened: entered");

        OSNotificationAction.ActionType actionType = result.action.type;

            try
            {
                Intent intent1 = new Intent(context, LauncherActivity.class);
                intent1.putExtra("notification", "article");
                // Any exception from starting the activity, such as one thrown for a context that
                // cannot start it, is caught and only logged.
                context.startActivity(intent1);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
    }

}
