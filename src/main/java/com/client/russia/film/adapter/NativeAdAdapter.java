package com.client.russia.film.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeCallbacks;
import com.client.russia.film.OnPositionClickListener;
import com.films.russian.R;

import java.util.List;

/**
 * Wraps DescriptionAdapter and interleaves Appodeal native ads; list positions here count ads,
 * content positions do not.
 */
public class NativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements NativeCallbacks {

    private int adInterval = 5;
    private DescriptionAdapter contentAdapter; //рабочий адаптер
    private SparseArray<NativeAd> nativeAds = new SparseArray<>(); //SparseArray это как HashMap
    private OnPositionClickListener itemClickListener;

    public NativeAdAdapter(DescriptionAdapter adapter, int interval, OnPositionClickListener listener) {
        contentAdapter = adapter;
        // Stored as interval + 1 because each block holds interval content rows plus one ad, e.g.
        // interval 4 gives ads at 4, 9, 14.
        adInterval = interval + 1;
        itemClickListener = listener;

        //регистрируем наблюдателя который среагирует на действия
        contentAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                NativeAdAdapter.this.notifyDataSetChanged();
                loadAds();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                NativeAdAdapter.this.notifyDataSetChanged();
                loadAds();
            }
        });

        Appodeal.setNativeCallbacks(this);
        loadAds();
    }

    /**
     * A slot is filled only if it is still empty and lies inside the current total count, which
     * grows by one per placed ad.
     */
    private boolean needsAd(int position) {
    //Заранее реклама по опред позиции не была вывдена и getItemCount() проверяет ведомости от адаптера
        return nativeAds.get(position) == null && getItemCount() > position;
    }

    //задача - вычислить позиции рекламы
    private void loadAds() {
        //определяем адреса для рекламы
        int position = nextAdPosition();
        // Stops at the first slot that cannot take an ad or when the SDK has none ready;
        // onNativeLoaded restarts the loop later.
        while (needsAd(position)) {
            NativeAd ad = fetchNativeAd(); //создаем рекламу
            if (ad == null) {
                return;
            }
            nativeAds.put(position, ad);//обновляем
            notifyItemInserted(position); //отправляем сигнал что надо отрисовать новые бабки
            // The next slot is derived from the last stored key, so ads are placed strictly in
            // ascending order.
            position = nextAdPosition(); //реклама для следующей позиции
        }
    }

    private int nextAdPosition() {
        // определяем позицию сл объявления
        if (nativeAds.size() > 0) {
            // keyAt returns keys in ascending order, so the last index is the highest ad position.
            return nativeAds.keyAt(nativeAds.size() - 1) + adInterval;
        } else {
            //вывод первого объявления
            return adInterval - 1;
        }
    }

    //запрос нативной рекламы appodeal
    private NativeAd fetchNativeAd() {
        List<NativeAd> nativeAds = Appodeal.getNativeAds(1);
        return !nativeAds.isEmpty() ? nativeAds.get(0) : null;
    }

    private int adCount() {
        if (nativeAds != null) {
            return nativeAds.size();
        } else {
            return 0;
        }
    }

    /**
     * Ads before a position number position / adInterval, capped at the number actually loaded;
     * e.g. adInterval 5, position 12, three ads: 12 - 2 = content 10.
     */
    private int contentPosition(int position) {
        //попадая на  позицию с рекламой мы должны уменить позициюю
        //formula: в дивизор - интервал. с помощью небольшой математики получим искомую позицию
        int numberOfAdsShown = Math.min(nativeAds.size(), position / adInterval);
        return position - numberOfAdsShown;
    }

    private int contentCount() {
        if (contentAdapter != null) {
            return contentAdapter.getItemCount();
        }
        return 0;
    }

    //проверка на содержение рекламы для позиции
    private boolean isAdPosition(int position) {
        return nativeAds.get(position) != null;
    }

    @Override
    public int getItemCount() {
        return adCount() + contentCount();
    }

    //тип вью для определенного ViewHolderа
    @Override
    public int getItemViewType(int position) {
        if (isAdPosition(position)) {
            // 600 is the ad view type; content view types must not use it, or content rows get ad
            // holders.
            return 600;
        } else { //обновляем до актуальной позиции
            return contentAdapter.getItemViewType(contentPosition(position));
        }
    }

    public void refresh() {
        contentAdapter.resetItems(); //ресет заполн
        notifyDataSetChanged();
    }

    public void filter(String query) {
        // Filtering drops every placed ad so ads are laid out again from the first slot over the
        // new content.
        nativeAds.clear(); //стираем предыдущ всю рекламу
        nativeAds = new SparseArray<NativeAd>(); //обнуляем массив
        contentAdapter.filterItems(query);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // присвоение рекламы на опорную позицию
        if (holder instanceof FilmAdapter.NativeAdViewHolder) {
            NativeAd nativeAd = nativeAds.get(position);
            ((FilmAdapter.NativeAdViewHolder) holder).bind(nativeAd);
        } else {
            // Non-ad holders are assumed to be DescriptionViewHolder; any other holder type throws
            // ClassCastException here.
            contentAdapter.onBindViewHolder((DescriptionAdapter.DescriptionViewHolder) holder, contentPosition(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //описание содержимого разметки
        if (viewType == 600) {
            //если тип совподает то начинающий итем мы раздуваем view
            View root = LayoutInflater.from (parent.getContext()).inflate(R.layout.native_compilation_ad, parent,false);
            return new FilmAdapter.NativeAdViewHolder(root);
        } else {
            //если рекламы вовсе нет в view то
            final RecyclerView.ViewHolder holder = contentAdapter.onCreateViewHolder(parent, viewType);
            // The click reports the content index, not the list index, so ads before the row are
            // subtracted.
            holder.itemView.setOnClickListener(v -> {
                itemClickListener.onPositionClick(this.contentPosition(holder.getAdapterPosition()));
            });
            return holder;
        }
    }

    @Override
    public void onNativeLoaded() {
        loadAds();
    }

    @Override
    public void onNativeFailedToLoad() {}

    @Override
    public void onNativeShown(NativeAd nativeAd) {}

    @Override
    public void onNativeShowFailed(NativeAd nativeAd) {}

    @Override
    public void onNativeClicked(NativeAd nativeAd) {}

    @Override
    public void onNativeExpired() {}

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof FilmAdapter.NativeAdViewHolder) {
            ((FilmAdapter.NativeAdViewHolder) holder).recycle();
        }
    }
}
