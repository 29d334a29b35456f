/*
 * Home screen that may create an app-open manager, loads ads when online, and wires two click
 * targets. The r1 tap, after a one-second delay, and the back key both run navigateToMain.
 * navigateToMain uses the same adCounter pacing as ImageAdapter and may show the preloaded
 * interstitial. It then opens MainActivity, adds Pop_Activity for the back key, and may launch the
 * config's redirect URL. r2 sends a plain-text share intent.
 */
package com.syviza.tools.minecraft_app_11;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.syviza.tools.minecraft_app_11.Utils.AdLoader;
import com.syviza.tools.minecraft_app_11.Utils.AdTracker;
import com.syviza.tools.minecraft_app_11.Utils.AppOpenManager;
import com.syviza.tools.minecraft_app_11.Utils.InterstitialAdManager;
import com.syviza.tools.minecraft_app_11.Utils.NetworkChecker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.modlauncher.modforminecraft.xenthir.modforminecraft.R;

public class Start_Activity extends AppCompatActivity {

    RelativeLayout r1, r2;
    NetworkChecker connectionChecker;
    AdLoader remoteConfigLoader;
    AdTracker loadingDialog;
    AppOpenManager appOpenManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        r1 = findViewById(R.id.r1);
        r2 = findViewById(R.id.r2);
        connectionChecker = new NetworkChecker(this);
        //Ads
        remoteConfigLoader = new AdLoader(this);
        loadingDialog = new AdTracker(this);

        // The flag is cleared as the manager is created, so later visits create no new one until
        // Splash_Activity resets the flag.
        if(Splash_Activity.configLoaded) {
            if(Splash_Activity.showAppOpenAd) {
                Splash_Activity.showAppOpenAd = false;
                appOpenManager = new AppOpenManager(this);
            }
        }


        // Both ad loads are skipped offline; loadBannerAd further requires a loaded config.
        if (connectionChecker.isConnected()) {
                remoteConfigLoader.load();
                loadBannerAd();
        }

        r1.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingDialog.show();
                        // Navigation runs one second after the loading dialog shows.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                navigateToMain(0);
                            }
                        }, 1000);
                    }
                }
        );
        r2.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=com.modlauncher.modforminecraft.xenthir.modforminecraft");
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);
                    }
                }
        );
    }

    @Override
    public void onBackPressed() {
       // Back does not close this screen. It runs navigation in mode 1 at once, without the
       // one-second delay used for r1.
       loadingDialog.show();
       navigateToMain(1);
    }

    private void loadBannerAd() {
        if (Splash_Activity.configLoaded) {
            // An empty network name is treated like admob for the banner.
            if (Splash_Activity.remoteConfig.getAdNetwork().equals("admob") ||
                    Splash_Activity.remoteConfig.getAdNetwork().equals("")) {
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(Splash_Activity.remoteConfig.getBannerAdId());
                RelativeLayout bannersLayout = findViewById(R.id.banner);
                //Add the adView
                bannersLayout.addView(adView);
                AdRequest.Builder adRequest = new AdRequest.Builder();

                adView.loadAd(adRequest.build());
            }
        }
    }

    /**
     * i picks the target: 0 opens MainActivity, and 1 also opens Pop_Activity after it. Apart from
     * the provider test, pacing matches ImageAdapter.showImageWithAd.
     */
    private void navigateToMain(int i) {
        if (Splash_Activity.configLoaded) {
            if (Splash_Activity.remoteConfig.getAdInterval() == Splash_Activity.adCounter) {
                //Show Interstitial Ad if exists
                if (!Splash_Activity.adProvider.equals("admob") &&
                        !Splash_Activity.remoteConfig.getAdNetwork().equals("")) {
                    // Another provider has no interstitial here: navigate as when no ad is loaded.
                    loadingDialog.dismiss();
                    launchMainAndOpenUrl(i);
                    return;
                }

                // Main and, for mode 1, Pop are started before the interstitial is shown, and only
                // this branch resets the counter to 1.
                if (InterstitialAdManager.interstitialAd != null) {
                    loadingDialog.dismiss();
                    Splash_Activity.adCounter = 1;
                    startActivity(new Intent(Start_Activity.this, MainActivity.class));
                    if (i == 1)
                        startActivity(new Intent(Start_Activity.this, Pop_Activity.class));
                    InterstitialAdManager.interstitialAd.show(Start_Activity.this);
                } else if (InterstitialAdManager.isLoading) {
                    // Retries every second while the interstitial is loading, keeping the dialog
                    // up.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            navigateToMain(i);
                        }
                    }, 1000);
                } else {
                    loadingDialog.dismiss();
                    launchMainAndOpenUrl(i);
                }
            } else {
                // Below the interval only the counter moves. With an interval of 2, the first
                // navigation raises it from 1 to 2, and the second reaches the ad branch.
                Splash_Activity.adCounter += 1;
                loadingDialog.dismiss();
                launchMainAndOpenUrl(i);
            }
        } else {
            // No config means no pacing and no redirect, since remoteConfig may be unset here.
            loadingDialog.dismiss();
            startActivity(new Intent(Start_Activity.this, MainActivity.class));
            if (i == 1)
                startActivity(new Intent(Start_Activity.this, Pop_Activity.class));
        }
    }

    /**
     * Reads remoteConfig without a null check, so every caller is inside a configLoaded branch.
     */
    private void launchMainAndOpenUrl(int i) {
        startActivity(new Intent(Start_Activity.this, MainActivity.class));
        if (i == 1)
            startActivity(new Intent(Start_Activity.this, Pop_Activity.class));
        if (!Splash_Activity.remoteConfig.getRedirectUrl().equals("")) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.addDefaultShareMenuItem();
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.purple_500));
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(this, Uri.parse(Splash_Activity.remoteConfig.getRedirectUrl()));
        }
    }

}
