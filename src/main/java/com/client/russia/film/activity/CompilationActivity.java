package com.client.russia.film.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.russia.film.Utils.PrefsStore;
import com.client.russia.film.adapter.CompilationMenuAdapter;
import com.films.russian.R;

import java.util.Random;

import app.tokens.TokenTable;

/**
 * Menu of the six compilations, two square tiles a row; a tile's position names the compilation.
 */
public class CompilationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compilation_activity);

        RecyclerView compilationsList = findViewById(R.id.compilations_list);
        compilationsList.setLayoutManager(new GridLayoutManager(this, 2));
        // The tile position becomes SecondActivity's compilation extra, except position 3, the
        // random film.
        compilationsList.setAdapter(new CompilationMenuAdapter(this, position -> {
            if (position == 3) {
                // The last film stays out of the draw until it is unlocked, as in the film list.
                int count = PrefsStore.isUnlockFilm() ? TokenTable.tokens.length : TokenTable.tokens.length - 1;
                Intent intent = new Intent(this, ThirdActivity.class);
                // nextInt returns 0 to count - 1; for example, with 10 films and the last still
                // locked, an index from 0 to 8.
                intent.putExtra("t_position", new Random().nextInt(count));
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, SecondActivity.class);
                intent.putExtra("compilation", position);
                startActivity(intent);
            }
        }));
    }
}
