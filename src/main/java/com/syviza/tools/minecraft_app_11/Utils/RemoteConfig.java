/*
 * Plain holder that Gson fills by field name from the server's JSON. A field missing from the JSON
 * stays null, or 0 for adInterval. There are no setters, so a config changes only by replacing the
 * whole object.
 */
package com.syviza.tools.minecraft_app_11.Utils;

/**
 * The config that the server holds for this package, read by Gson from its JSON answer.
 */
public class RemoteConfig {
    private String adNetwork;
    private String bannerAdId;
    private String interstitialAdId;
    private String nativeAdId;
    private String appOpenAdId;
    /**
     * RulesTest uses 3 and expects adCounter to run 1, 2, 3, then show the ad and fall back to 1.
     */
    private int adInterval;
    private String redirectUrl;
    private String contactEmail;

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getBannerAdId() {
        return bannerAdId;
    }

    public String getInterstitialAdId() {
        return interstitialAdId;
    }

    public String getNativeAdId() {
        return nativeAdId;
    }

    public String getAppOpenAdId() {
        return appOpenAdId;
    }

    public int getAdInterval() {
        return adInterval;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getContactEmail() {
        return contactEmail;
    }
}
