/*
 * Each setter writes one key through apply, which updates the in-memory map at once and the disk
 * later. Each getter falls back to a default for a key never written. Favourites live in one
 * comma-joined string, which every add or remove reads whole, edits and writes back.
 */
package com.client.russia.film.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stored state in one SharedPreferences file. init runs once from App, before any
 * activity, receiver or service reads it.
 */
public class PrefsStore {
    /**
     * Null until init, so any getter or setter called before it throws NullPointerException.
     */
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("films_prefs", Context.MODE_PRIVATE);
    }

    /**
     * -1 while consent is unsettled, 1 for accepted (or outside the EEA), 2 for declined.
     */
    public static int getGdprResult() {
        return prefs.getInt("gdpr_result", -1);
    }

    public static void setGdprResult(int result) {
        prefs.edit().putInt("gdpr_result", result).apply();
    }

    public static boolean isFirstLaunchLocation() {
        // Defaults to true, so a fresh install counts as the first launch until this is set false.
        return prefs.getBoolean("first_launch_location", true);
    }

    public static void setFirstLaunchLocation(boolean firstLaunch) {
        prefs.edit().putBoolean("first_launch_location", firstLaunch).apply();
    }

    public static int getCountOfNotClick() {
        return prefs.getInt("count_of_not_click", 0);
    }

    public static void setCountOfNotClick(int count) {
        prefs.edit().putInt("count_of_not_click", count).apply();
    }

    public static boolean isUnlockFilm() {
        return prefs.getBoolean("unlock_film", false);
    }

    /**
     * Only ever sets true, and nothing here clears it.
     */
    public static void setUnlockFilm() {
        prefs.edit().putBoolean("unlock_film", true).apply();
    }

    public static boolean isTempAdClick() {
        return prefs.getBoolean("temp_ad_click", false);
    }

    public static void setTempAdClick(boolean clicked) {
        prefs.edit().putBoolean("temp_ad_click", clicked).apply();
    }

    public static boolean isRatingDone() {
        return prefs.getBoolean("rating_done", false);
    }

    public static void setRatingDone() {
        prefs.edit().putBoolean("rating_done", true).apply();
    }

    public static void setStartFromSecondServiceTime(long time) {
        prefs.edit().putLong("start_from_second_service_time", time).apply();
    }

    /**
     * TokenTable indices of the favourite films, in the order they were added.
     */
    public static List<Integer> getFavoriteIds() {
        List<Integer> ids = new ArrayList<>();
        // TextUtils.split gives an empty array for an empty string, so no favourites yields an
        // empty list, while "9,2,5" yields [9, 2, 5].
        for (String id : TextUtils.split(prefs.getString("favorites", ""), ",")) {
            ids.add(Integer.valueOf(id));
        }
        return ids;
    }

    public static boolean isFavorite(int id) {
        return getFavoriteIds().contains(id);
    }

    public static void addFavorite(int id) {
        List<Integer> ids = getFavoriteIds();
        // There is no duplicate check, so adding an id that is already present stores it twice.
        ids.add(id);
        saveFavorites(ids);
    }

    public static void removeFavorite(int id) {
        List<Integer> ids = getFavoriteIds();
        // Boxing picks remove(Object), not remove(int index), and only the first match goes: [9,
        // 2, 5] minus 2 is [9, 5].
        ids.remove(Integer.valueOf(id));
        saveFavorites(ids);
    }

    private static void saveFavorites(List<Integer> ids) {
        // join writes [9, 5] as "9,5".
        prefs.edit().putString("favorites", TextUtils.join(",", ids)).apply();
    }
}
