package com.google.ads.consent;

/**
 * Stand-in for the consent SDK's answer callback (see ConsentInformation).
 */
public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
