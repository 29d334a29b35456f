// Stand-in for the ad SDK, which can't run here: no network, no real ads.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
