/*
 * Sets up one of two list modes from the tile number and reapplies a filter on every search edit;
 * an empty query brings back what the tile showed. Row taps are mapped back to a TokenTable index
 * before ThirdActivity opens, so a filtered list still opens the right film. Back goes through
 * RatingDialog until a rating is stored, and a service started for the notification case is
 * stopped in onDestroy.
 */
package com.client.russia.film.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.russia.film.TimeWritingAdService;
import com.client.russia.film.Utils.PrefsStore;
import com.client.russia.film.adapter.DescriptionAdapter;
import com.client.russia.film.adapter.FilmAdapter;
import com.client.russia.film.adapter.NativeAdAdapter;
import com.client.russia.film.dialogs.RatingDialog;
import com.films.russian.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import app.tokens.TokenTable;

/**
 * Film list with a search field. The "compilation" extra is a CompilationActivity tile: 0 lists
 * descriptions with native ads, 1 today's ten, 2 favourites, 4 the ten for the device's country,
 * and 5 or no extra all films.
 */
public class SecondActivity extends AppCompatActivity {

    /**
     * Set once in onCreate and read by the search watcher to choose a branch.
     */
    private int compilation;
    /**
     * Either the compilation 0 pair or filmAdapter is created, and the other stays null, so every
     * use is gated on compilation.
     */
    private FilmAdapter filmAdapter;
    private DescriptionAdapter descriptionAdapter;
    private NativeAdAdapter nativeAdAdapter;
    private Intent serviceIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_activity);

        // A missing extra falls back to 5, the full list.
        compilation = getIntent().getIntExtra("compilation", 5);
        RecyclerView filmsList = findViewById(R.id.films_list);
        if (compilation == 0) {
            descriptionAdapter = new DescriptionAdapter(this);
            // The click gives the content position, so a filtered list still opens the film tapped.
            nativeAdAdapter = new NativeAdAdapter(descriptionAdapter, 4, position ->
                    openFilm(Arrays.asList(TokenTable.titles).indexOf(descriptionAdapter.titles[position])));
            filmsList.setLayoutManager(new LinearLayoutManager(this));
            filmsList.setAdapter(nativeAdAdapter);
        } else {
            // videoIds holds the rows as shown, so indexOf turns a row into its TokenTable index,
            // for example the row of Фильм 820 into 819.
            filmAdapter = new FilmAdapter(this, position ->
                    openFilm(Arrays.asList(TokenTable.tokens).indexOf(filmAdapter.videoIds[position])));
            filmsList.setLayoutManager(new GridLayoutManager(this, filmAdapter.getColumnCount()));
            filmsList.setAdapter(filmAdapter);
            // Only the grid gets an initial filter; the description list starts with every film.
            showCompilation();
        }

        EditText searchField = findViewById(R.id.search_field);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString();
                // The compilation 0 checks come first because filmAdapter is null in that mode.
                if (compilation == 0 && query.isEmpty()) {
                    nativeAdAdapter.refresh();
                } else if (compilation == 0) {
                    nativeAdAdapter.filter(query);
                } else if (query.isEmpty()) {
                    // Reapplies the tile's filter instead of showing all films, so a ten-film pick
                    // comes back intact.
                    showCompilation();
                } else {
                    filmAdapter.filterByQuery(query);
                }
            }
        });

        // Opened from the collection notification: the service writes the time while the list is open.
        if (getIntent().getBooleanExtra("service_start", false)) {
            serviceIntent = new Intent(this, TimeWritingAdService.class);
            startService(serviceIntent);
        }
    }

    private void showCompilation() {
        if (compilation == 1) {
            // The seed is the year times 1000 plus the day of the year. The day stays under 1000,
            // so each day gets its own seed and the same ten all day.
            filmAdapter.filterByIndices(pickTen(Calendar.getInstance().get(Calendar.YEAR) * 1000
                    + Calendar.getInstance().get(Calendar.DAY_OF_YEAR)));
        } else if (compilation == 2) {
            filmAdapter.filterFavorites();
        } else if (compilation == 4) {
            // The same country code gives the same hash, so the same ten films for that country.
            filmAdapter.filterByIndices(pickTen(Locale.getDefault().getCountry().hashCode()));
        } else {
            filmAdapter.restoreAll();
        }
    }

    /**
     * Ten different TokenTable indices, the same for the same seed.
     */
    private int[] pickTen(long seed) {
        // Shuffles every index with a seeded Random and keeps the first ten, so the same seed and
        // film count always give the same picks; fewer than ten films would throw.
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < TokenTable.tokens.length; i++) {
            indices.add(i);
        }
        Collections.shuffle(indices, new Random(seed));
        int[] picked = new int[10];
        for (int i = 0; i < picked.length; i++) {
            picked[i] = indices.get(i);
        }
        return picked;
    }

    private void openFilm(int tPosition) {
        Intent intent = new Intent(this, ThirdActivity.class);
        intent.putExtra("t_position", tPosition);
        startActivity(intent);
    }

    /**
     * Until a rating is done, Back asks for one; the dialog closes the list once rated.
     */
    @Override
    public void onBackPressed() {
        if (PrefsStore.isRatingDone()) {
            super.onBackPressed();
            return;
        }
        RatingDialog ratingDialog = new RatingDialog();
        ratingDialog.setListener(this::finish);
        ratingDialog.show(getFragmentManager(), "RatingDialog");
    }

    @Override
    protected void onDestroy() {
        // Null unless the service_start extra started the service.
        if (serviceIntent != null) {
            stopService(serviceIntent);
        }
        super.onDestroy();
    }
}
