package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Google's consent SDK, whose real answer comes from a Google server. It answers on
 * the main looper: a failure for a publisher id that is not "pub-" and 16 digits, else status
 * UNKNOWN; the EEA is taken from the default locale's country.
 */
public class ConsentInformation {
    private static final List<String> EEA_COUNTRIES = Arrays.asList("AT", "BE", "BG", "CY", "CZ",
            "DE", "DK", "EE", "ES", "FI", "FR", "GR", "HR", "HU", "IE", "IS", "IT", "LI", "LT", "LU",
            "LV", "MT", "NL", "NO", "PL", "PT", "RO", "SE", "SI", "SK");
    private static ConsentInformation instance;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (String publisherId : publisherIds) {
                if (!publisherId.matches("pub-\\d{16}")) {
                    listener.onFailedToUpdateConsentInfo("Invalid publisher id: " + publisherId);
                    return;
                }
            }
            listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        String country = Locale.getDefault().getCountry();
        return country.isEmpty() || EEA_COUNTRIES.contains(country);
    }
}
