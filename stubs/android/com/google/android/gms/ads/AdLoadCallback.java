// Stand-in for the ad SDK, which can't run here: no network, no real ads.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Told on the main looper how a load ended: an empty ad unit id fails, any other gets the ad. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** Answers a load of the given ad unit with the given blank ad. */
    public void answer(String adUnitId, AdT ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                onAdFailedToLoad(new LoadAdError());
            } else {
                onAdLoaded(ad);
            }
        });
    }
}
