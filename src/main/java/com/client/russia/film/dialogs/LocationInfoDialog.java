/*
 * Shows an information dialog with one button, which tells an optional listener and then closes
 * the dialog.
 */
package com.client.russia.film.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.films.russian.R;

public class LocationInfoDialog extends DialogFragment {

    private LocationDismissListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.location_info_layout, container, false);

        TextView tvToSettings = view.findViewById(R.id.tv_yes);

        tvToSettings.setOnClickListener(v -> {
            // The null check lets the dialog be used without setListener; dismiss runs either way.
            if (listener != null)
                listener.onDismiss();
            dismiss();
        });

        return view;
    }

    public interface LocationDismissListener {
        void onDismiss();
    }

    public void setListener(LocationDismissListener listener) {
        this.listener = listener;
    }
}
