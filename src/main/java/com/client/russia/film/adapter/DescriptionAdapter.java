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

/**
 * Lists film titles with descriptions; titles and descriptions must stay the same length, since
 * binding indexes both by one position.
 */
public class DescriptionAdapter extends RecyclerView.Adapter<DescriptionAdapter.DescriptionViewHolder>{
    private Context context;
    public String[] titles;
    public String[] descriptions;

    public DescriptionAdapter(Context context) {
        this.context = context;

        // Starts with the full tables, the same arrays TokenTable exposes, not copies.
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
        DescriptionViewHolder descriptionViewHolder = new DescriptionViewHolder(compilationView);
        return descriptionViewHolder;
    }

    /**
     * Restores the full tables after a filter.
     */
    public void resetItems(){
        this.titles = TokenTable.titles;
        this.descriptions = TokenTable.descriptions;
        notifyDataSetChanged();
    }

    public void filterItems(String query){
        List<String> new_titles = new ArrayList<>();
        List<String> new_desc = new ArrayList<>();

        for (int i = 0; i < TokenTable.titles.length; i++) {
            // Case-insensitive substring match on titles only; an empty query keeps every film,
            // and a null query throws.
            if(TokenTable.titles[i].toLowerCase().contains(query.toLowerCase())){
                new_titles.add(TokenTable.titles[i]);
                // Descriptions are added in the same step as titles, keeping both lists aligned.
                new_desc.add(TokenTable.descriptions[i]);
            }
        }
        String[] dstArray1 = new String[new_titles.size()];
        String[] dstArray2 = new String[new_desc.size()];

        this.titles = new_titles.toArray(dstArray1);
        this.descriptions = new_desc.toArray(dstArray2);
        notifyDataSetChanged();
    }

    // распределяем вью холдеры
    public static class DescriptionViewHolder extends RecyclerView.ViewHolder{

        TextView titleText;
        TextView descriptionText;

        public DescriptionViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.desc_title);
            descriptionText = (TextView) view.findViewById(R.id.desc_text);

        }
    }

    @Override
    public int getItemCount() {
        // Count comes from titles alone, relying on descriptions having the same length.
        return titles.length;
    }
}
