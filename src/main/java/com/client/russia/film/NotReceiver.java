/*
 * Posts a notification with a banner picture whenever a broadcast arrives, choosing its text and
 * tap target from the PrefsStore click count. Below 1 the tap opens ThirdActivity at the last
 * token position inside a back stack; otherwise it opens SecondActivity with the service_start
 * flag. Before API 26 it posts through NotificationCompat under id 1347. From API 26 on it posts
 * under id 1247 through channel my_channel_01, which it first creates with lights and vibration
 * enabled.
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

public class NotReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent openIntent;
        PendingIntent pendingIntent;
        String title;
        String message;

        // A count under 1 selects the ThirdActivity path with the unlock flag set.
        if (PrefsStore.getCountOfNotClick() < 1){
            openIntent = new Intent(context, ThirdActivity.class);
            openIntent.putExtra("unlock_film",true);
            // Takes the last index of TokenTable.tokens, so an empty table yields -1.
            openIntent.putExtra("t_position",TokenTable.tokens.length - 1);
            // The synthetic back stack follows the parent declared for ThirdActivity in the
            // manifest, so Back stays inside the app.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(ThirdActivity.class);
            stackBuilder.addNextIntent(openIntent);
            // With request code 0 and FLAG_UPDATE_CURRENT, an existing matching pending intent is
            // reused with these extras.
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



        android.graphics.Bitmap bigPicture = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.banner);

        android.graphics.Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.logo_main);


        // Below API 26 there is no channel to create, so this branch posts directly and returns.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.not_logo)
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setContentText(message)
                    .setLargeIcon(largeIcon)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigPicture))
                    .setContentIntent(pendingIntent);


            final Notification notification = notificationBuilder.build();

            // Reposting under the same fixed id replaces the shown notification.
            notificationManager.notify(1347, notification);
            return;
        }


        NotificationChannel notificationChannel;
        final String mChannelId = "my_channel_01";
        final String mChannelName = context.getString(R.string.notification_chanel);
        final int notificationId = 1247;

        notificationChannel = new NotificationChannel(mChannelId, mChannelName, NotificationManager.IMPORTANCE_HIGH);

        // Lights and vibration apply only when the channel is first created. BootReceiver
        // registers the same id my_channel_01 without these settings, so whichever receiver
        // creates the channel first fixes how it behaves.
        notificationChannel.enableLights(true);
        notificationChannel.enableVibration(true);

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Calling this when the channel already exists leaves its existing settings in place.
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

        // Both receivers use id 1247 on this path, so a post from either replaces the other's
        // notification.
        notificationManager.notify(notificationId,notification);

    }
}
