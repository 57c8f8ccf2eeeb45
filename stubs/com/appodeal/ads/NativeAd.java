package com.appodeal.ads;

/**
 * Stand-in for an Appodeal native ad (see Appodeal): a title and a description.
 */
public class NativeAd {
    private final String title;
    private final String description;

    NativeAd(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
