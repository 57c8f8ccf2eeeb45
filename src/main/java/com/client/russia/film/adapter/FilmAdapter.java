/*
 * Shows video thumbnails and titles in a RecyclerView from two parallel arrays, which start as the
 * full token and title tables and are replaced by filtered copies. Each filter rebuilds both
 * arrays from the same table indices, so a position names the same item in both, and then asks the
 * list to redraw. Binding loads each thumbnail by its video id, sized from the screen width and
 * the column count. While the film is not unlocked, it hides the row holding the last table entry.
 * Screen width, orientation and the tablet flag are read once, in the constructor.
 */
package com.client.russia.film.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.NativeAd;
import com.client.russia.film.OnPositionClickListener;
import com.client.russia.film.Utils.Dimens;
import com.client.russia.film.Utils.PrefsStore;
import com.films.russian.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.tokens.TokenTable;

import java.util.ArrayList;
import java.util.List;

public class FilmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Parallel to titles, so index i of each array describes the same item; every method that
     * changes them replaces both together.
     */
    public String[] videoIds;
    public String[] titles;

    /**
     * Set only in the constructor, so the width and orientation stay as they were when the adapter
     * was built.
     */
    private int screenWidth;
    private boolean isLandscape;
    /**
     * Length of the full token table, used to find its last entry even while a filter is active.
     */
    private int videoCount;
    /**
     * True when PrefsStore reports the film as not unlocked; it is set only at construction, so
     * unlocking later does not reveal the row in this adapter.
     */
    private boolean hideLast;

    private Context context;
    private boolean isTablet;
    private OnPositionClickListener clickListener;

    /**
     * The context must be an Activity, because the screen width is read from its window manager
     * when the adapter is built. A tap on a row reports its position in the current arrays.
     */
    public FilmAdapter(Context context, OnPositionClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        videoIds = TokenTable.tokens;
        titles = TokenTable.titles;
        Display display = ((Activity) this.context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getSize fills the point with the display size in pixels, and its x becomes the full
        // width that the columns share.
        display.getSize(size);
        screenWidth = size.x;
        isLandscape = this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        isTablet = this.context.getResources().getBoolean(R.bool.isTablet);
        videoCount = TokenTable.tokens.length;
        hideLast = !PrefsStore.isUnlockFilm();
    }

    /**
     * Points both arrays back at the full tables, which undoes any filter.
     */
    public void restoreAll() {
        titles = TokenTable.titles;
        videoIds = TokenTable.tokens;
        notifyDataSetChanged();
    }

    public void filterFavorites() {
        // Favorite ids are used as indices into the full tables, in stored order; a repeated id
        // lists the item twice, and an id outside the tables throws
        // ArrayIndexOutOfBoundsException.
        List<Integer> favoritesIds = PrefsStore.getFavoriteIds();
        List<String> localTitles = new ArrayList<>();
        List<String> localTokens = new ArrayList<>();
        for (Integer i : favoritesIds) {
            localTitles.add(TokenTable.titles[i]);
            localTokens.add(TokenTable.tokens[i]);
        }
        titles = localTitles.toArray(new String[localTitles.size()]);
        videoIds = localTokens.toArray(new String[localTokens.size()]);
        notifyDataSetChanged();
    }

    /**
     * Case-insensitive substring match on titles that keeps table order; for example, the query
     * "WAR" keeps a title "War and Peace".
     */
    public void filterByQuery(String query) {
        List<String> localTitles = new ArrayList<>();
        List<String> localTokens = new ArrayList<>();
        for (int i = 0; i < TokenTable.titles.length; i++) {
            String title = TokenTable.titles[i];
            if (title.toLowerCase().contains(query.toLowerCase())) {
                localTitles.add(TokenTable.titles[i]);
                localTokens.add(TokenTable.tokens[i]);
            }
        }
        titles = localTitles.toArray(new String[localTitles.size()]);
        videoIds = localTokens.toArray(new String[localTokens.size()]);
        notifyDataSetChanged();
    }

    /**
     * Copies the items at the given table indices, in the given order; an index outside the tables
     * throws inside the loop, before either field is changed.
     */
    public void filterByIndices(int[] indices) {
        String[] localTitles = new String[indices.length];
        String[] localTokens = new String[indices.length];
        for (int i = 0; i < indices.length; i++) {
            int index = indices[i];
            localTitles[i] = TokenTable.titles[index];
            localTokens[i] = TokenTable.tokens[index];
        }
        titles = localTitles;
        videoIds = localTokens;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count comes from videoIds, so titles must always have the same length.
        return videoIds.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Width per column less a margin; for example, a 1080-pixel-wide screen in two columns
        // gives 540 minus Dimens.dp(16).
        final int coef = getColumnCount();
        final int thumbSize = screenWidth / coef - Dimens.dp(16);
        // The id is inserted into the thumbnail URL path, so videoIds must hold bare video ids.
        final String thumbUrl = "https://img.youtube.com/vi/" + videoIds[position] + "/0.jpg";
        RequestCreator requestCreator = Picasso.get().load(thumbUrl);
        requestCreator.resize(thumbSize, Dimens.dp(220));
        requestCreator.centerCrop();
        ThumbHolder thumbHolder = (ThumbHolder) holder;
        requestCreator.into(thumbHolder.thumbnail);
        thumbHolder.title.setText(titles[position]);
        // Visibility is reset first because a recycled row may have been hidden while it showed
        // the last table entry.
        holder.itemView.setVisibility(View.VISIBLE);

        // Matching by id rather than position finds the last table entry wherever a filter has
        // placed it.
        if (hideLast && videoIds[position].equals(TokenTable.tokens[videoCount - 1])) {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_second_layout, parent, false);
        ThumbHolder holder = new ThumbHolder(view);
        // The position is read when the click happens, not when the row is created; it can be
        // RecyclerView.NO_POSITION while the row is being removed.
        view.setOnClickListener(v -> clickListener.onPositionClick(holder.getAdapterPosition()));
        return holder;
    }

    public int getColumnCount() {
        // Phones in portrait get one column; landscape or a tablet gets two.
        return !isLandscape && !isTablet ? 1 : 2;
    }

    /**
     * Finds the thumbnail and title views once per inflated row, so binding does not look them up
     * again.
     */
    static class ThumbHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView title;

        public ThumbHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.secondImage);
            title = itemView.findViewById(R.id.secondText);
        }
    }

    /**
     * Row of one native ad in the descriptions list (NativeAdAdapter): its title and description.
     */
    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView description;

        public NativeAdViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.native_ad_title);
            description = itemView.findViewById(R.id.native_ad_description);
        }

        public void bind(NativeAd nativeAd) {
            title.setText(nativeAd.getTitle());
            description.setText(nativeAd.getDescription());
        }

        /**
         * Clears both texts so a reused row does not show the previous ad's text.
         */
        public void recycle() {
            title.setText(null);
            description.setText(null);
        }
    }
}
