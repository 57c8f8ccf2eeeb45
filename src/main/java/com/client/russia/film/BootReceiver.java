/*
 * Posts a notification with a banner picture and a large icon each time a broadcast arrives. The
 * click count from PrefsStore decides the text and the tap target: below 1 the tap opens
 * ThirdActivity, otherwise SecondActivity. Devices below Android 8.0 get a NotificationCompat
 * notification without a channel, under id 1347. Newer devices first create or reuse channel
 * my_channel_01 at high importance and post under id 1247.
 */
package com.client.russia.film;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.client.russia.film.Utils.PrefsStore;
import com.client.russia.film.activity.SecondActivity;
import com.client.russia.film.activity.ThirdActivity;
import com.films.russian.R;
import app.tokens.TokenTable;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent openIntent;
        PendingIntent pendingIntent;
        String title;
        String message;

        if (PrefsStore.getCountOfNotClick() < 1){
             openIntent = new Intent(context, ThirdActivity.class);
            openIntent.putExtra("unlock_film",true);
            // The target is the last index of TokenTable.tokens, so an empty table would put -1 in
            // t_position.
            openIntent.putExtra("t_position",TokenTable.tokens.length - 1);
            // addParentStack takes the parent chain declared for ThirdActivity in the manifest, so
            // Back from the opened screen goes to that parent instead of leaving the app.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(ThirdActivity.class);
            stackBuilder.addNextIntent(openIntent);
            // Uses request code 0 with FLAG_UPDATE_CURRENT, so a matching pending intent that
            // already exists gets these extras instead of a new one being made.
            pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);


            title = "Добавлен новый фильм";
            message = "Успейте посмотреть";
        }else{
            openIntent = new Intent(context, SecondActivity.class);
            openIntent.putExtra("service_start", true);
            pendingIntent = PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            title = "Обновлена коллекция фильмов";
            message = "Смотрите прямо сейчас";
        }



        // Both bitmaps are decoded from resources on every broadcast, on the main thread where
        // onReceive runs.
        android.graphics.Bitmap bigPicture = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.banner);

         android.graphics.Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(),
                 R.mipmap.logo_main);


        // Notification channels exist only from API 26, so older devices skip channel creation and
        // return right after posting.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.not_logo)
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setLargeIcon(largeIcon)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigPicture))
                    .setContentText(message)
                    .setContentIntent(pendingIntent);


            final Notification notification = notificationBuilder.build();

            // A fixed id means a later post from this branch replaces the earlier notification
            // instead of stacking another.
            notificationManager.notify(1347, notification);
            return;
        }


        NotificationChannel notificationChannel;
        final String mChannelId = "my_channel_01";
        final String mChannelName = context.getString(R.string.notification_chanel);
        final int notificationId = 1247;

        notificationChannel = new NotificationChannel(mChannelId, mChannelName, NotificationManager.IMPORTANCE_HIGH);


        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating a channel whose id already exists does not add a second channel; the existing
        // one is reused with its earlier settings.
        notificationManager.createNotificationChannel(notificationChannel);

        Notification notification = new Notification.Builder(context,mChannelId)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setLargeIcon(largeIcon)
                .setStyle(new Notification.BigPictureStyle().bigPicture(bigPicture))
                .setSmallIcon(R.drawable.not_logo)
                .build();

        // Id 1247 differs from the pre-Oreo id, but only one of the two branches ever runs on a
        // given device.
        notificationManager.notify(notificationId,notification);



    }
}
