// Stand-in for the ad SDK, which can't run here: no network, no real ads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
