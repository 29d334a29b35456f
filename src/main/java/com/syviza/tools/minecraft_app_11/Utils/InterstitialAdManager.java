package com.syviza.tools.minecraft_app_11.Utils;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.syviza.tools.minecraft_app_11.AcceptPrivacyPolicy;
import com.syviza.tools.minecraft_app_11.Splash_Activity;
import com.syviza.tools.minecraft_app_11.Start_Activity;

/**
 * Loads the interstitial that the screens show at their ad interval, then leaves the splash for
 * the next screen, whether an ad came or not.
 */
public class InterstitialAdManager {
    public static InterstitialAd interstitialAd;
    public static boolean isLoading;
    private final Context context;

    public InterstitialAdManager(Context context) {
        this.context = context;
    }

    /**
     * Only the "admob" network, or an empty one, loads an ad.
     */
    public void load() {
        String adNetwork = Splash_Activity.remoteConfig.getAdNetwork();
        if (!adNetwork.equals("admob") && !adNetwork.equals("")) {
            openNextScreen();
            return;
        }
        Splash_Activity.adProvider = "admob";
        isLoading = true;
        InterstitialAd.load(context, Splash_Activity.remoteConfig.getInterstitialAdId(), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        isLoading = false;
                        openNextScreen();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        isLoading = false;
                        openNextScreen();
                    }
                });
    }

    /**
     * Where the splash goes on a failed config load too: Start_Activity for a user who accepted
     * the privacy policy, else the privacy-policy gate.
     */
    private void openNextScreen() {
        Class<?> next = Splash_Activity.firstTimeUser ? Start_Activity.class : AcceptPrivacyPolicy.class;
        context.startActivity(new Intent(context, next));
    }
}
