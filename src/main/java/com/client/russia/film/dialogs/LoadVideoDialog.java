/*
 * Provides a full-screen, translucent dialog with no title bar that shows the video-loading
 * layout; instances come from newInstance and can be shown under TAG.
 */
package com.client.russia.film.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.films.russian.R;

public class LoadVideoDialog extends DialogFragment {
    public static final String TAG = LoadVideoDialog.class.getSimpleName();

    public static LoadVideoDialog newInstance() {
        return new LoadVideoDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so the translucent theme is
        // applied to it.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.load_video_layout, container, false);
    }
}
