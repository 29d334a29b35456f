package com.syviza.tools.minecraft_app_11.Utils;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.syviza.tools.minecraft_app_11.Splash_Activity;

/**
 * Loads the app-open ad of the remote config and shows it over the activity once it arrives.
 */
public class AppOpenManager {
    public AppOpenManager(Activity activity) {
        AppOpenAd.load(activity, Splash_Activity.remoteConfig.getAppOpenAdId(), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        ad.show(activity);
                    }
                });
    }
}
