/*
 * Backs a fixed grid of six menu tiles. Each tile is sized as a square of half the screen width
 * minus a margin. Binding chooses the background, title and icon from the position, and
 * ConfigFlags.FILMS switches the wording between films and cartoons. A tap goes through the
 * holder, which tags the view with its adapter position, to a lambda that reads the tag and
 * reports it to the ItemClickListener.
 */
package com.client.russia.film.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.client.russia.film.Utils.ConfigFlags;
import com.client.russia.film.Utils.Dimens;
import com.films.russian.R;

public class CompilationMenuAdapter extends RecyclerView.Adapter<CompilationMenuAdapter.MenuViewHolder> {

    private Context context;
    /**
     * Receives the tapped tile's position, which the caller maps to a menu section.
     */
    private ItemClickListener clickListener;

    public CompilationMenuAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.clickListener = listener;
    }

    /**
     * Positions 0 to 4 each get their own tile, so reordering these branches changes which section
     * a given position opens.
     */
    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        //определяем экраны, задаем фон, тайтл текст, картинку
        if(position == 1) {
            holder.squareLayout.setBackgroundResource(R.drawable.screen3);
            holder.titleText.setText("Ежедневная подборка");
            holder.iconView.setImageResource(R.drawable.ic_baseline_video_library_24);
        }
        else if(position == 0) {
            holder.squareLayout.setBackgroundResource(R.drawable.screen4);
            // FILMS picks film wording over cartoon wording.
            holder.titleText.setText(ConfigFlags.FILMS ? "Описания фильмов":"Описания мультиков");
            holder.iconView.setImageResource(R.drawable.ic_baseline_text_snippet_24);
        }
        else if(position == 2){
            holder.squareLayout.setBackgroundResource(R.drawable.screen2);
            holder.titleText.setText("Избранное");
            holder.iconView.setImageResource(R.drawable.white_menu_fav);
        }
        else if(position == 3){
            holder.squareLayout.setBackgroundResource(R.drawable.screen1);
            holder.titleText.setText(ConfigFlags.FILMS ? "Случайный фильм":"Случайный мультик");
            holder.iconView.setImageResource(R.drawable.white_random_film);
        }
        else if(position == 4){
            holder.squareLayout.setBackgroundResource(R.drawable.screen5);
            holder.titleText.setText("Подборка по ГЕО");
            holder.iconView.setImageResource(R.drawable.ic_baseline_map_24);
        }
        else{
            // With getItemCount fixed at 6, only position 5 reaches this branch, the tile for the
            // full list.
            holder.squareLayout.setBackgroundResource(R.drawable.background_main);
            holder.titleText.setText(ConfigFlags.FILMS ? "Все фильмы":"Все мультики");
            holder.iconView.setImageResource(R.drawable.white_video_other);
        }
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View compilationView = LayoutInflater.from(context).inflate(R.layout.compilation_item, parent, false);

        // Integer division floors odd widths; for example, a width of 1080 with dp(8) at 16 gives
        // a side of 540 − 16 = 524.
        int dpValue = (Dimens.getScreenWidth(context) / 2) - Dimens.dp(8);

        // Equal width and height keep the tile square; the params type is LinearLayout's.
        compilationView.setLayoutParams(new LinearLayout.LayoutParams(dpValue, dpValue));
        // onClick sets the tag just before forwarding, so the cast unboxes the position from this
        // same tap.
        return new MenuViewHolder(compilationView, view -> clickListener.onItemClick((int)view.getTag()));//тег - позиция
    }

    @Override
    public int getItemCount() {
        // Must match the number of cases handled in onBindViewHolder.
        return 6;
    }

        //наблюдатель
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The holder is the item view's listener, so it can attach its current position before
     * delegating.
     */
    public static class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View.OnClickListener clickListener;
        TextView titleText;
        ImageView iconView;
        LinearLayout squareLayout;

        public MenuViewHolder(View view, View.OnClickListener childClickListener) {
            super(view);

            view.setOnClickListener(this);
            clickListener = childClickListener;

            squareLayout = view.findViewById(R.id.squareLayout);
            iconView = view.findViewById(R.id.img_item);
            titleText = view.findViewById(R.id.text_item);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be NO_POSITION (−1) while the item is being removed or the
            // data is pending a layout, and that value is passed on unchanged.
            view.setTag(getAdapterPosition()); //нужна - позиция итема для определения разделов меню
            clickListener.onClick(view);
        }
    }
}
