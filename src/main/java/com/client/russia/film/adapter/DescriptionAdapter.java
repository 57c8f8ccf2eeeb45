/*
 * Lists film titles with their descriptions. It starts with the full TokenTable arrays.
 * filterItems replaces the arrays with entries whose title contains the query, ignoring case, and
 * resetItems restores the full arrays. Both then redraw the list.
 */
package com.client.russia.film.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.films.russian.R;

import java.util.ArrayList;
import java.util.List;

import app.tokens.TokenTable;

public class DescriptionAdapter extends RecyclerView.Adapter<DescriptionAdapter.DescriptionViewHolder>{
    private Context context;
    /**
     * Titles and descriptions are always replaced together, so the same index points to matching
     * entries.
     */
    public String[] titles;
    public String[] descriptions;

    public DescriptionAdapter(Context context) {
        this.context = context;

        // Assigns the TokenTable array references, so no copy is made.
        this.titles = TokenTable.titles;
        this.descriptions = TokenTable.descriptions;
    }

    // connects the UI to the data source
    @Override
    public void onBindViewHolder(DescriptionViewHolder holder, int position) {
        holder.titleText.setText(titles[position]);
        holder.descriptionText.setText(descriptions[position]);
    }

    // создание вью холдера для иинфы
    @Override
    public DescriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //создали некую вьюху из разметки по нужным нам размерам
        View compilationView = LayoutInflater.from(context).inflate(R.layout.compilation_description_item, parent, false);
        return new DescriptionViewHolder(compilationView);
    }

    public void resetItems(){
        this.titles = TokenTable.titles;
        this.descriptions = TokenTable.descriptions;
        notifyDataSetChanged();
    }

    public void filterItems(String query){
        List<String> newTitles = new ArrayList<>();
        List<String> newDescriptions = new ArrayList<>();

        // Always scans the full TokenTable, so each filter starts fresh instead of narrowing the
        // last result. The query "war" matches "War and Peace" because both sides are lowercased.
        // An empty query matches every title.
        for (int i = 0; i < TokenTable.titles.length; i++) {
            if(TokenTable.titles[i].toLowerCase().contains(query.toLowerCase())){
                newTitles.add(TokenTable.titles[i]);
                newDescriptions.add(TokenTable.descriptions[i]);
            }
        }
        // Positions in the filtered arrays no longer equal TokenTable indexes.
        this.titles = newTitles.toArray(new String[newTitles.size()]);
        this.descriptions = newDescriptions.toArray(new String[newDescriptions.size()]);
        notifyDataSetChanged();
    }

    // распределяем вью холдеры
    public static class DescriptionViewHolder extends RecyclerView.ViewHolder{

        TextView titleText;
        TextView descriptionText;

        public DescriptionViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.desc_title);
            descriptionText = view.findViewById(R.id.desc_text);

        }
    }

    @Override
    public int getItemCount() {
        // Follows the current, possibly filtered, titles array.
        return titles.length;
    }
}
