/*
 * Drives the real activities under Robolectric and checks the film list through its rows, started
 * intents and stored preferences. The helpers lay the RecyclerView out at 1080 by 4000 so rows
 * near the top have holders, and they bind a row directly when a check needs one further down.
 * Title "Фильм N" belongs to TokenTable index N - 1, and most traces below rely on that.
 */
package com.client.russia.film;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.Appodeal;
import com.client.russia.film.Utils.PrefsStore;
import com.client.russia.film.activity.CompilationActivity;
import com.client.russia.film.activity.SecondActivity;
import com.client.russia.film.activity.ThirdActivity;
import com.client.russia.film.adapter.FilmAdapter;
import com.client.russia.film.dialogs.RatingDialog;
import com.films.russian.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.tokens.TokenTable;

/**
 * The film list, the compilations, the descriptions with ads, favourites, the time-writing
 * service and the rating prompt.
 */
public class FilmListTest extends AppTestBase {

    private static SecondActivity openList(Intent intent) {
        // setup runs create, start, post-create, resume and visible, so onCreate's filter has
        // already been applied.
        return Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
    }

    private static RecyclerView list(SecondActivity activity) {
        RecyclerView list = activity.findViewById(R.id.films_list);
        // The list is laid out again on each call, since a search swaps rows and holders exist
        // only after layout.
        layout(list);
        return list;
    }

    private static void search(SecondActivity activity, String query) {
        ((EditText) activity.findViewById(R.id.search_field)).setText(query);
    }

    private static View row(RecyclerView list, int position) {
        // Only rows inside the laid-out height have holders; a position further down gives null,
        // and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The film row at a position as the adapter binds it, wherever it lies in the list. */
    private static View bound(RecyclerView list, int position) {
        // A fresh view-type 0 holder is bound directly, so the last film's row can be checked even
        // when it lies past the laid-out area.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        ((FilmAdapter) list.getAdapter()).bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static int openedFilm(SecondActivity activity) {
        Intent film = nextStarted(activity);
        assertEquals(ThirdActivity.class.getName(), film.getComponent().getClassName());
        // Returns -1 when the intent carries no t_position.
        return film.getIntExtra("t_position", -1);
    }

    @Test
    public void filmListHidesTheLastFilmSearchNarrowsAndATapOpensTheFilmTapped() {
        SecondActivity activity = openList(new Intent());
        RecyclerView list = list(activity);
        int all = TokenTable.tokens.length;

        assertEquals(all, list.getAdapter().getItemCount());
        assertEquals("Фильм 1", text(row(list, 0), R.id.secondText));
        // The last film is bound but hidden while the unlock flag is unset.
        assertEquals(View.GONE, bound(list, all - 1).getVisibility());

        search(activity, "фильм 82");
        list = list(activity);
        // Matching ignores case: Фильм 82 and 820 to 824 make six rows, and 824 is the last film.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Фильм 820", text(row(list, 1), R.id.secondText));
        row(list, 1).performClick();
        // Row 1 of the filtered list is Фильм 820, so the tap must open index 819, not 1.
        assertEquals(819, openedFilm(activity));
        // Row 5 is Фильм 824, still hidden as the last film.
        assertEquals(View.GONE, bound(list, 5).getVisibility());

        search(activity, "");
        assertEquals(all, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void compilationTilesShowTheirLabelsAndOpenWhatTheyName() {
        CompilationActivity activity = Robolectric.buildActivity(CompilationActivity.class).setup().get();
        RecyclerView tiles = activity.findViewById(R.id.compilations_list);
        layout(tiles);
        String[] labels = {"Описания фильмов", "Ежедневная подборка", "Избранное", "Случайный фильм", "Подборка по ГЕО", "Все фильмы"};

        assertEquals(labels.length, tiles.getAdapter().getItemCount());
        for (int i = 0; i < labels.length; i++) {
            View tile = row(tiles, i);
            assertEquals(labels[i], text(tile, R.id.text_item));
            assertNotNull(((ImageView) tile.findViewById(R.id.img_item)).getDrawable());
            tile.performClick();
            Intent opened = nextStarted(activity);
            if (i == 3) {
                assertEquals(ThirdActivity.class.getName(), opened.getComponent().getClassName());
                // The unlock flag is unset here, so the random pick stays below the last index.
                assertTrue(opened.getIntExtra("t_position", -1) < TokenTable.tokens.length - 1);
            } else {
                assertEquals(SecondActivity.class.getName(), opened.getComponent().getClassName());
                // Every other tile passes its own position as the compilation extra.
                assertEquals(i, opened.getIntExtra("compilation", -1));
            }
        }
    }

    @Test
    public void tenFilmCompilationsKeepTheirPicksAndAnEmptySearchRestoresThem() {
        for (int compilation : new int[]{1, 4}) {
            Intent intent = new Intent().putExtra("compilation", compilation);
            // A second activity with the same extra must reach the same picks; for tile 1 this
            // holds while both open on the same day.
            FilmAdapter picks = (FilmAdapter) list(openList(intent)).getAdapter();
            SecondActivity activity = openList(intent);
            FilmAdapter adapter = (FilmAdapter) list(activity).getAdapter();

            assertEquals(10, adapter.getItemCount());
            assertArrayEquals(picks.titles, adapter.titles);
            search(activity, "фильм 1");
            // Searching leaves the ten behind and looks over all films.
            assertTrue(adapter.getItemCount() > 10);
            search(activity, "");
            // Clearing the search brings back the same ten in the same order.
            assertArrayEquals(picks.titles, adapter.titles);
        }

        FilmAdapter adapter = (FilmAdapter) list(openList(new Intent().putExtra("compilation", 1))).getAdapter();
        // The indices keep the order given: 2, 0, 1 become Фильм 3, Фильм 1, Фильм 2.
        adapter.filterByIndices(new int[]{2, 0, 1});
        assertArrayEquals(new String[]{"Фильм 3", "Фильм 1", "Фильм 2"}, adapter.titles);
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void descriptionsPlaceAnAdAfterEveryFourFilmsAndATapOpensTheFilmTapped() {
        SecondActivity activity = openList(new Intent().putExtra("compilation", 0));
        RecyclerView list = list(activity);
        // Before native ads are initialized, the description list holds films only, one row per
        // TokenTable entry.
        assertEquals(TokenTable.tokens.length, list.getAdapter().getItemCount());

        Appodeal.initialize(activity, "key", Appodeal.NATIVE, true);
        list = list(activity);
        // With an ad after every four films, rows 0 to 3 are films 1 to 4, and row 4 is an ad.
        assertEquals("Фильм 4", text(row(list, 3), R.id.desc_title));
        assertTrue(text(row(list, 4), R.id.native_ad_title).startsWith("Реклама"));
        // Rows 5 to 8 are films 5 to 8, and row 9 is the second ad; row 10 is Фильм 9, index 8.
        assertEquals("Фильм 8", text(row(list, 9 - 1), R.id.desc_title));
        assertTrue(text(row(list, 9), R.id.native_ad_title).startsWith("Реклама"));
        row(list, 10).performClick();
        assertEquals(8, openedFilm(activity));

        search(activity, "фильм 7");
        list = list(activity);
        // Фильм 7, 70 to 79 and 700 to 799 give 111 matches, and 111 divided by 4 rounds down to
        // 27 ads.
        assertEquals(111 + 27, list.getAdapter().getItemCount());
        // In match order 7, 70, 71, 72, row 3 is Фильм 72.
        assertEquals("Фильм 72", text(row(list, 3), R.id.desc_title));
        assertTrue(text(row(list, 4), R.id.native_ad_title).startsWith("Реклама"));
        assertEquals("Описание фильма 73.", text(row(list, 5), R.id.desc_text));
        row(list, 5).performClick();
        // Row 5 is Фильм 73, which comes after the ad, so the content position maps to index 72.
        assertEquals(72, openedFilm(activity));

        search(activity, "");
        // The cleared search puts back the full list: row 4 is an ad and row 5 is Фильм 5.
        assertEquals("Фильм 5", text(row(list(activity), 5), R.id.desc_title));
    }

    @Test
    public void starredFilmsAreListedUnderFavouritesInTheOrderStarred() {
        // Stars the films at indices 9, 2 and 5 in that order, each from its own page.
        for (int film : new int[]{9, 2, 5}) {
            ThirdActivity third = Robolectric.buildActivity(ThirdActivity.class, new Intent().putExtra("t_position", film)).setup().get();
            third.findViewById(R.id.add_favorite).performClick();
        }
        // A second tap on index 2 finds it already stored and removes it.
        Robolectric.buildActivity(ThirdActivity.class, new Intent().putExtra("t_position", 2)).setup().get()
                .findViewById(R.id.add_favorite).performClick();

        FilmAdapter adapter = (FilmAdapter) list(openList(new Intent().putExtra("compilation", 2))).getAdapter();
        // The rest stay in starred order: indices 9 and 5, shown as Фильм 10 and Фильм 6.
        assertArrayEquals(new String[]{"Фильм 10", "Фильм 6"}, adapter.titles);
    }

    @Test
    public void theListOpenedWithServiceStartWritesTheTimeEverySecondUntilClosed() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("films_prefs", 0);
        ActivityController<SecondActivity> controller = Robolectric.buildActivity(SecondActivity.class, new Intent().putExtra("service_start", true)).setup();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TimeWritingAdService.class.getName(), started.getComponent().getClassName());

        // Robolectric builds the service separately, because startService only recorded the
        // intent.
        TimeWritingAdService service = Robolectric.buildService(TimeWritingAdService.class, started).create().startCommand(0, 1).get();
        // Nothing is written at once, so the first write needs some delay.
        assertFalse(prefs.contains("start_from_second_service_time"));
        // The test uses real sleeps and never calls idle, so the writes keep coming without the
        // main looper being run.
        Thread.sleep(1500);
        long written = prefs.getLong("start_from_second_service_time", 0);
        Thread.sleep(1000);
        // A later read is larger, so the time is written again, not just once.
        assertTrue(prefs.getLong("start_from_second_service_time", 0) > written);

        controller.destroy();
        assertEquals(started.getComponent(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent());
        // Robolectric's stopService only records the stop, so the test calls onDestroy itself.
        service.onDestroy();
        written = prefs.getLong("start_from_second_service_time", 0);
        Thread.sleep(1200);
        // No change across 1.2 seconds shows the writes ended with onDestroy.
        assertEquals(written, prefs.getLong("start_from_second_service_time", 0));
    }

    private static View ratingDialog(SecondActivity activity) {
        activity.onBackPressed();
        // Lets the dialog fragment's commit run, so its view exists.
        idle();
        return ((RatingDialog) activity.getFragmentManager().findFragmentByTag("RatingDialog")).getView();
    }

    @Test
    public void backAsksForARatingAndLowRatingsSendFeedbackUntilOneIsDone() {
        SecondActivity activity = openList(new Intent());
        View dialog = ratingDialog(activity);
        assertFalse(activity.isFinishing());

        // Sending with no stars only shows a toast asking for a rating.
        dialog.findViewById(R.id.sendRate).performClick();
        assertEquals("Пожалуйста, поставьте оценку", ShadowToast.getTextOfLatestToast());
        ((RatingBar) dialog.findViewById(R.id.ratingBar_small)).setRating(3);
        dialog.findViewById(R.id.sendRate).performClick();
        // Three stars show the feedback layout and store nothing yet.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.badLayout).getVisibility());
        assertFalse(PrefsStore.isRatingDone());
        dialog.findViewById(R.id.sendFeedback).performClick();
        assertEquals("Благодарим за отзыв", ShadowToast.getTextOfLatestToast());
        assertTrue(PrefsStore.isRatingDone());
        // Sending feedback stores the rating and closes the list through the listener.
        assertTrue(activity.isFinishing());

        SecondActivity again = openList(new Intent());
        again.onBackPressed();
        idle();
        // Once rated, Back shows no dialog and closes the list at once.
        assertNull(again.getFragmentManager().findFragmentByTag("RatingDialog"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void fiveStarsOpenTheStore() {
        SecondActivity activity = openList(new Intent());
        View dialog = ratingDialog(activity);
        ((RatingBar) dialog.findViewById(R.id.ratingBar_small)).setRating(5);
        dialog.findViewById(R.id.sendRate).performClick();

        // Five stars open the store page for the app's package, store the rating and close the
        // list.
        assertEquals("market://details?id=com.films.russian", nextStarted(activity).getDataString());
        assertTrue(PrefsStore.isRatingDone());
        assertTrue(activity.isFinishing());
    }
}
