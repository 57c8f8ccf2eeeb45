/*
 * Started service that writes the current time in milliseconds to PrefsStore once a second until
 * it is destroyed. Writing begins one second after each start. It offers no binding.
 */
package com.client.russia.film;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.client.russia.film.Utils.PrefsStore;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class TimeWritingAdService extends Service {

    private TimerTask timerTask;
    private Timer timer;


    @Override
    public void onDestroy() {
        // Cancelling both stops further scheduled runs and ends the timer's thread.
        if (timerTask != null)
            timerTask.cancel();

        if (timer != null)
            timer.cancel();

        super.onDestroy();
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind; the service works only through start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A second start replaces the running timer, so the old one is stopped first.
        if (timer != null)
            timer.cancel();
        timer = new Timer();

        timerTask = new TimerTask() {
            @Override
            public void run() {
                PrefsStore.setStartFromSecondServiceTime(Calendar.getInstance().getTimeInMillis());
            }
        };

        // The first run comes after 1000 ms and then every 1000 ms, on the Timer's own background
        // thread.
        timer.schedule(timerTask,1000,1000);


        // If the system kills the process, the service is not recreated, so the writes stop until
        // something starts it again.
        return START_NOT_STICKY;
    }
}
