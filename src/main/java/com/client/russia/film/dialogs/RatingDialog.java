/*
 * Asks for a star rating in whole steps and acts on it. Five stars opens the store page, one to
 * four reveal a feedback form, and zero shows a toast asking for a rating. Each way of finishing
 * marks rating done in PrefsStore, calls the listener and closes the dialog, so setListener must
 * be called before the buttons are used.
 */
package com.client.russia.film.dialogs;

import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.client.russia.film.Utils.PrefsStore;
import com.films.russian.R;

public class RatingDialog extends DialogFragment {
    private RatingFeedbackListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rating_layout, container, false);

        LinearLayout feedBackLayout = view.findViewById(R.id.badLayout);
        Button btnFeedBack = view.findViewById(R.id.sendFeedback);
        Button btnMarket = view.findViewById(R.id.sendRate);
        EditText editFeedBack = view.findViewById(R.id.editFeedback);
        RatingBar ratingBar = view.findViewById(R.id.ratingBar_small);

        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        // Layer 2 of a rating bar's progress drawable is the filled-star layer, tinted here with
        // the primary color.
        stars.getDrawable(2).setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

        // A step size of 1 keeps ratings whole, so the checks below only need to compare against 0
        // and 5.
        ratingBar.setStepSize(1f);

        btnMarket.setOnClickListener(v -> {
            // Ratings of 1 to 4 swap the store button for the feedback form; for example, 3 stars
            // hides the button and focuses the text box.
            if (ratingBar.getRating() == 0) {
                Toast.makeText(getActivity(), "Пожалуйста, поставьте оценку", Toast.LENGTH_LONG).show();
            } else if (ratingBar.getRating() < 5) {
                btnMarket.setVisibility(View.GONE);
                feedBackLayout.setVisibility(View.VISIBLE);
                editFeedBack.requestFocus();
            } else {
                openStore();
            }
        });

        btnFeedBack.setOnClickListener(v -> {
            // The rating can still be changed after the form appears, so a rating raised to 5
            // makes this button open the store instead.
            if (ratingBar.getRating() < 5) {
                PrefsStore.setRatingDone();
                listener.onRated();
                dismiss();
                Toast.makeText(getActivity(), "Благодарим за отзыв", Toast.LENGTH_LONG).show();
            } else {
                openStore();
            }
        });

        return view;
    }

    /**
     * Calls the listener first, then tries the store app's URI and falls back to the web page when
     * no activity handles it; after that it records rating done and closes.
     */
    private void openStore() {
        listener.onRated();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.films.russian")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.films.russian")));
        }
        PrefsStore.setRatingDone();
        dismiss();
    }

    public void setListener(RatingFeedbackListener listener) {
        this.listener = listener;
    }

    public interface RatingFeedbackListener {
        void onRated();
    }
}
