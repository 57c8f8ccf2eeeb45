/*
 * Robolectric test of the reminder chain. The alarm set by the launcher activity is fired by hand
 * and its notification's tap stack is read. The top intent of that stack is replayed to unlock the
 * last film, and then a boot broadcast posts a second notification. posted demands exactly one
 * active notification. Because it is still called after the boot broadcast, the update must
 * replace the first notification. lastFilmVisibility builds a fresh SecondActivity and reads
 * whether the last film's row is shown.
 */
package com.client.russia.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.Appodeal;
import com.client.russia.film.Utils.PrefsStore;
import com.client.russia.film.activity.NewMainActivity;
import com.client.russia.film.activity.SecondActivity;
import com.client.russia.film.activity.ThirdActivity;
import com.films.russian.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.tokens.TokenTable;

/**
 * The reminder notifications, from the alarm and from boot, and the last film that the first
 * one unlocks.
 */
public class NotificationTest extends AppTestBase {

    private static Notification posted() {
        Context context = RuntimeEnvironment.getApplication();
        List<Notification> notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // This fails on zero or several notifications.
        assertEquals(1, notifications.size());
        return notifications.get(0);
    }

    private static int lastFilmVisibility() {
        SecondActivity list = Robolectric.buildActivity(SecondActivity.class).setup().get();
        RecyclerView films = list.findViewById(R.id.films_list);
        RecyclerView.ViewHolder holder = films.getAdapter().createViewHolder(films, 0);
        // Index tokens.length - 1 is bound by hand, e.g. 9 for ten tokens, so the check does not
        // depend on which rows the list has laid out.
        films.getAdapter().bindViewHolder(holder, TokenTable.tokens.length - 1);
        return holder.itemView.getVisibility();
    }

    @Test
    public void theAlarmPostsTheNewFilmWhoseTapUnlocksItThenBootPostsTheCollectionUpdate() throws Exception {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // send() fires the alarm's PendingIntent at once, without waiting for the four hours.
        shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        idle();

        Notification newFilm = posted();
        assertEquals("Добавлен новый фильм", newFilm.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("my_channel_01", newFilm.getChannelId());
        // The tap opens a back stack: SecondActivity at the bottom, ThirdActivity for the last
        // film on top.
        Intent[] stack = shadowOf(newFilm.contentIntent).getSavedIntents();
        assertEquals(SecondActivity.class.getName(), stack[0].getComponent().getClassName());
        Intent unlock = stack[stack.length - 1];
        assertEquals(ThirdActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals(TokenTable.tokens.length - 1, unlock.getIntExtra("t_position", -1));
        // The last film stays GONE until ThirdActivity is opened with the notification's intent.
        assertEquals(View.GONE, lastFilmVisibility());

        Robolectric.buildActivity(ThirdActivity.class, unlock).setup();
        // Opening from the notification counts one tap, sets the unlock flag and starts ads with
        // the 519 flags.
        assertEquals(1, PrefsStore.getCountOfNotClick());
        assertTrue(PrefsStore.isUnlockFilm());
        assertEquals(519, Appodeal.adTypes);
        assertEquals(View.VISIBLE, lastFilmVisibility());

        // The boot broadcast posts the collection update, whose tap opens SecondActivity with
        // service_start true.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        Notification update = posted();
        assertEquals("Обновлена коллекция фильмов", update.extras.getString(Notification.EXTRA_TITLE));
        Intent list = shadowOf(update.contentIntent).getSavedIntent();
        assertEquals(SecondActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(list.getBooleanExtra("service_start", false));
    }
}
