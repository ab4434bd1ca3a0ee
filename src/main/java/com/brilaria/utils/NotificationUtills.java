/*
 * Posts a high-priority notification with the default notification sound on one fixed channel. The
 * channel is created on every call, but only on Android 8.0 or later. When asked to and given
 * text, it uses big-text style so the expanded view shows the longer content.
 */
package com.brilaria.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.brilaria.reymounttrader.R;

public class NotificationUtills {
    public static final String CHANNEL_ID = "channel_id";

    /**
     * ID identifies the notification, so posting again with the same ID replaces the earlier one.
     */
    public static void showNotificationWithChannel (Context mContext, int ID, String title, String contentText, boolean isExpandable, String expandableContent) {
        createNotificationChannel(mContext);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID);
        mBuilder.setSmallIcon(R.drawable.ic_notify);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(contentText);
        // From Android 8.0 the channel's IMPORTANCE_DEFAULT and the channel's sound apply instead,
        // so this priority and setSound take effect only on older versions.
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        mBuilder.setSound(alarmSound);

        // Both conditions are needed: isExpandable with null content falls back to the plain
        // collapsed text.
        if (isExpandable && expandableContent != null) {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(expandableContent);
            mBuilder.setStyle(bigTextStyle);
        }
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(mContext);
        notificationManager.notify(ID, mBuilder.build());
    }


    public static void createNotificationChannel(Context mContext) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel name comes from the fenronix library's app_name resource, not this app's
            // R. Creating a channel that already exists with this id is accepted and does not
            // duplicate it.
            String name = mContext.getResources().getString(com.fenronix.R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription("notification channel");
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
