/*
 * Shows a consent dialog whose message includes the app's name, with a phrase in it linked to a
 * web page, plus accept and decline buttons. Accept stores result 1 and decline stores result 2
 * through PrefsStore; each then tells the listener and closes the dialog. setListener must be
 * called before either button is tapped, because both handlers call the listener without a check.
 * onStart makes outside taps ignored and sizes the window to a share of the screen.
 */
package com.client.russia.film.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.client.russia.film.Utils.PrefsStore;
import com.films.russian.R;

public class GdprDialog extends DialogFragment {
    private TextView acceptView;
    private TextView declineView;
    private TextView messageView;
    private GdprDismissListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gdrp_layout, container, false);
        messageView = view.findViewById(R.id.tv_text);
        acceptView = view.findViewById(R.id.tv_yes);
        declineView = view.findViewById(R.id.tv_no);
        setupViews();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // An outside tap does not close the dialog, so the choice has to come from one of the
        // buttons.
        getDialog().setCanceledOnTouchOutside(false);
        final Dialog dialog = getDialog();

        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            // 90% of the width and 80% of the height; for example, a 1080 by 1920 display gives a
            // 972 by 1536 window.
            dialog.getWindow().setLayout((int) (width * 0.9), (int) (height * 0.8));
            // A transparent window background leaves only the layout's own background visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void setupViews() {

        String appName = getAppName(getActivity());
        String text = getString(R.string.gdpr_main_text, appName);

        // The formatted text must contain this exact phrase; otherwise indexOf gives -1 and
        // setSpan below throws.
        int indexStart = text.indexOf("Learn more.");
        int indexEnd = indexStart + "Learn more.".length();

        SpannableString spannableString = new SpannableString(text);

        spannableString.setSpan(new URLSpan("https://www.appodeal.com/privacy-policy"), indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, the URL span would not respond to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());

        messageView.setText(spannableString);

        acceptView.setOnClickListener(v -> {
            PrefsStore.setGdprResult(1);
            listener.onDismiss();
            dismiss();
        });

        // Upper-cased, then underlined across its full length by the span below.
        String disagreeText = getString(R.string.gdpr_disagree).toUpperCase();

        SpannableString content = new SpannableString(disagreeText);
        content.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        declineView.setText(content, TextView.BufferType.SPANNABLE);

        declineView.setOnClickListener(v -> {
            PrefsStore.setGdprResult(2);
            listener.onDismiss();
            dismiss();
        });

    }

    /**
     * Uses the label resource when there is one; a labelRes of 0 means the label was given as
     * plain text, which is read from nonLocalizedLabel.
     */
    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    public interface GdprDismissListener {
        void onDismiss();
    }

    public void setListener(GdprDismissListener listener) {
        this.listener = listener;
    }
}
