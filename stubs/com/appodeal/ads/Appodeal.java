package com.appodeal.ads;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Appodeal ad SDK, an ad service that is not rebuilt: it keeps what the app
 * initialises it with, shows the banner by making the app's banner view visible, and hands out
 * plain native ads. Ad types are bit flags.
 */
public class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int BANNER = 4;
    public static final int BANNER_VIEW = 64;
    public static final int NATIVE = 512;

    /** What initialize was last given. */
    public static String appKey;
    public static int adTypes;
    public static boolean consent;
    /** Recorded by the disable…Check calls. */
    public static boolean locationCheckDisabled;
    public static boolean writeExternalStorageCheckDisabled;

    private static int bannerViewId;
    private static NativeCallbacks nativeCallbacks;
    private static int nativeAdsServed;

    public static void initialize(Activity activity, String key, int types, boolean hasConsent) {
        appKey = key;
        adTypes = types;
        consent = hasConsent;
        // This stub reports native ads as loaded at once, inside initialize; the real SDK loads
        // them over the network and calls back later.
        if ((types & NATIVE) != 0 && nativeCallbacks != null) {
            nativeCallbacks.onNativeLoaded();
        }
    }

    public static void setBannerViewId(int id) {
        bannerViewId = id;
    }

    public static boolean show(Activity activity, int adType) {
        if (adType != BANNER_VIEW) {
            return (adTypes & adType) == adType;
        }
        View banner = activity.findViewById(bannerViewId);
        if ((adTypes & BANNER) == 0 || banner == null) {
            return false;
        }
        banner.setVisibility(View.VISIBLE);
        return true;
    }

    public static void setNativeCallbacks(NativeCallbacks callbacks) {
        nativeCallbacks = callbacks;
    }

    public static List<NativeAd> getNativeAds(int count) {
        List<NativeAd> ads = new ArrayList<>();
        for (int i = 0; i < count && (adTypes & NATIVE) != 0; i++) {
            nativeAdsServed++;
            ads.add(new NativeAd("Реклама " + nativeAdsServed, "Рекламное объявление " + nativeAdsServed));
        }
        return ads;
    }

    public static void disableLocationPermissionCheck() {
        locationCheckDisabled = true;
    }

    public static void disableWriteExternalStoragePermissionCheck() {
        writeExternalStorageCheckDisabled = true;
    }
}
