// Stand-in for the ad SDK, which can't run here: a blank interstitial that shows nothing.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        callback.answer(adUnitId, new InterstitialAd());
    }

    public void show(Activity activity) {
    }
}
