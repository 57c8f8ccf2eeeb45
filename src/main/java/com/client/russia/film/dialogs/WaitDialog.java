/*
 * Builds a modal wait dialog in code: a spinner beside a message on a white horizontal row.
 * Instances from newInstance are retained across configuration changes. onDestroyView clears the
 * dismiss message so the retained dialog is not closed when its view is torn down. show drops
 * IllegalStateException, so a call made after the host has saved its state shows nothing instead
 * of crashing.
 */
package com.client.russia.film.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.client.russia.film.Utils.Dimens;
import com.client.russia.film.Utils.LayoutParamsUtils;

public class WaitDialog extends DialogFragment {
    public static final String TAG = WaitDialog.class.getSimpleName();
    private String message = "Пожалуйста подождите…";
    private TextView messageView;

    public static WaitDialog newInstance() {
        WaitDialog waitDialog = new WaitDialog();
        waitDialog.setRetainInstance(true);
        return waitDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps do not close it; the back key is not blocked here.
        dialog.setCanceledOnTouchOutside(false);
        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);

        LinearLayout.LayoutParams progressLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        progressLayoutParams.gravity = Gravity.CENTER;
        progressLayoutParams.leftMargin = Dimens.dp(18);
        progressLayoutParams.topMargin = Dimens.dp(18);
        progressLayoutParams.rightMargin = Dimens.dp(18);
        progressLayoutParams.bottomMargin = Dimens.dp(18);
        progressBar.setLayoutParams(progressLayoutParams);

        messageView = new TextView(getContext());
        messageView.setText(message);
        // Opaque gray, written as ARGB.
        messageView.setTextColor(0xFF7C7C7C);

        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        // Only a right margin is set, because the spinner's own margins already space the text on
        // its left.
        textLayoutParams.rightMargin = Dimens.dp(30);
        messageView.setLayoutParams(textLayoutParams);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundColor(0xFFFFFFFF);
        linearLayout.setLayoutParams(LayoutParamsUtils.createLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(progressBar);
        linearLayout.addView(messageView);

        dialog.setContentView(linearLayout);

        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            // Without this, the retained dialog would send its dismiss message as its view is
            // destroyed on rotation and close itself.
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
