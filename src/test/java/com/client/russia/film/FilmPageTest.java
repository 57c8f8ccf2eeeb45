/*
 * Opens ThirdActivity and YoutubePlayerActivity under Robolectric and checks them through stored
 * favourites, drawable ids, toasts, dialogs and started intents. The player error checks register
 * viewer apps before the activity is built, since the error path picks its target from what
 * resolves.
 */
package com.client.russia.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.PopupMenu;

import com.appodeal.ads.Appodeal;
import com.client.russia.film.Utils.PrefsStore;
import com.client.russia.film.activity.ThirdActivity;
import com.client.russia.film.dialogs.LoadVideoDialog;
import com.films.russian.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.tokens.TokenTable;

/**
 * The film's page and the player.
 */
public class FilmPageTest extends AppTestBase {

    private static int starIcon(FloatingActionButton star) {
        // The resource the star's current drawable was created from, so the icon swap can be
        // compared by id.
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void filmPageShowsItsDataStarsSharesAndOpensThePlayer() {
        ThirdActivity activity = Robolectric.buildActivity(ThirdActivity.class, new Intent().putExtra("t_position", 3)).setup().get();
        // Index 3 shows Фильм 4 and its description.
        assertEquals("Фильм 4", text(activity.getWindow().getDecorView(), R.id.thirdTitle));
        assertEquals("Описание фильма 4.", text(activity.getWindow().getDecorView(), R.id.thirdText));

        FloatingActionButton star = activity.findViewById(R.id.add_favorite);
        assertEquals(R.drawable.ic_star_empty, starIcon(star));
        // The first tap stores index 3 and fills the star; the second tap removes it and empties
        // the star again.
        star.performClick();
        assertTrue(PrefsStore.isFavorite(3));
        assertEquals(R.drawable.ic_star_raiting_24dp, starIcon(star));
        assertEquals("Фильм добавлен в избранное", ShadowToast.getTextOfLatestToast());
        star.performClick();
        assertFalse(PrefsStore.isFavorite(3));
        assertEquals(R.drawable.ic_star_empty, starIcon(star));
        assertEquals("Фильм удален из избранного", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.share_film).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The first menu item is chosen through its listener, which starts a chooser around a text
        // share carrying the title and the store link.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Отличный фильм - Фильм 4\nМожно посмотреть в приложении Русские фильмы\n"
                        + "https://play.google.com/store/apps/details?id=com.films.russian",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.watch_frame).performClick();
        Intent player = nextStarted(activity);
        assertEquals(YoutubePlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player gets the film's token and its list index.
        assertEquals(TokenTable.tokens[3], player.getStringExtra("VIDEO_ID"));
        assertEquals(3, player.getIntExtra("position", -1));

        activity.findViewById(R.id.backImage).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds the player fully set up with the given video id and index.
     */
    private static YoutubePlayerActivity player(String videoId, int position) {
        Intent intent = new Intent().putExtra("VIDEO_ID", videoId).putExtra("position", position);
        return Robolectric.buildActivity(YoutubePlayerActivity.class, intent).setup().get();
    }

    private static boolean bannerShown(YoutubePlayerActivity activity) {
        return activity.findViewById(R.id.appodealBannerViewYou).getVisibility() == View.VISIBLE;
    }

    @Test
    public void playerCoversTheScreenUntilTheVideoLoadsAndShowsTheBannerFromPositionSeven() {
        Appodeal.initialize(null, "key", 519, true);
        Intent intent = new Intent().putExtra("VIDEO_ID", TokenTable.tokens[7]).putExtra("position", 7);
        // Built only up to start, so the loading dialog can be checked before the looper runs.
        YoutubePlayerActivity activity = Robolectric.buildActivity(YoutubePlayerActivity.class, intent).create().start().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Running the queued work lets the video load, which closes the dialog and removes its
        // fragment.
        idle();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(activity.getFragmentManager().findFragmentByTag(LoadVideoDialog.TAG));
        assertFalse(activity.isFinishing());
        assertTrue(bannerShown(activity));
        // Under the same ad setup, index 6 shows no banner while index 7 does.
        assertFalse(bannerShown(player(TokenTable.tokens[6], 6)));
    }

    private static void install(String uri) {
        // Registers a viewer app for ACTION_VIEW on the uri, named after its scheme.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "viewer." + Uri.parse(uri).getScheme();
        app.activityInfo.name = "Viewer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), app);
    }

    @Test
    public void aPlayerErrorOpensTheYouTubeAppOrElseTheBrowserAndCloses() {
        // With checkActivities on, starting an intent that nothing resolves throws, so each start
        // below needs a registered viewer.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        install("http://www.youtube.com/watch?v=");
        // An empty video id makes the player fail; with only the web viewer, it opens the watch
        // address and closes.
        YoutubePlayerActivity withoutApp = player("", 0);
        assertEquals("http://www.youtube.com/watch?v=", nextStarted().getDataString());
        assertTrue(withoutApp.isFinishing());

        install("vnd.youtube:");
        // Once the YouTube app's scheme also resolves, it is used in place of the browser.
        YoutubePlayerActivity withApp = player("", 0);
        assertEquals("vnd.youtube:", nextStarted().getDataString());
        assertTrue(withApp.isFinishing());
    }

    @Test
    public void aFailedPlayerInitShowsAToast() {
        YoutubePlayerActivity activity = player(TokenTable.tokens[0], 0);
        ((YouTubePlayerView) activity.findViewById(R.id.youtube_player_view)).initialize("", activity);
        idle();
        assertEquals("Failed to initialize.", ShadowToast.getTextOfLatestToast());
    }
}
