package com.client.russia.film;

import android.app.Application;

import com.client.russia.film.Utils.PrefsStore;
import com.squareup.picasso.Picasso;

/**
 * The app's start: a receiver can run before any activity, so the stored state and Picasso are
 * set up here, once per process.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PrefsStore.init(this);
        // Picasso throws if a singleton is set twice in one process, so this call belongs here,
        // where it runs once per process.
        Picasso.setSingletonInstance(new Picasso.Builder(this).build());
    }
}
