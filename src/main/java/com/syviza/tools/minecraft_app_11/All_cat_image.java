/*
 * Shows one category of preview images as a vertical list, chosen by the "cat_pos" extra (1
 * addons, 2 maps, 3 textures, 4 skins, 5 seeds), with ads mixed in. onCreate refills five static
 * lists of drawable ids and binds the chosen one to an ImageAdapter. When online it also loads a
 * banner and, if Splash_Activity's config has loaded, a native ad that is spliced into every list.
 * Back presses go through showAdAndNavigate, which reads and updates Splash_Activity.adCounter,
 * also used by MainActivity, to decide whether an interstitial plays before MainActivity and any
 * configured redirect URL open.
 */
package com.syviza.tools.minecraft_app_11;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syviza.tools.minecraft_app_11.Utils.AdTracker;
import com.syviza.tools.minecraft_app_11.Utils.InterstitialAdManager;
import com.syviza.tools.minecraft_app_11.Utils.NetworkChecker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.modlauncher.modforminecraft.xenthir.modforminecraft.R;

import java.util.ArrayList;

public class All_cat_image extends AppCompatActivity {

    /**
     * These lists hold Integer drawable ids and, once the native ad loads, NativeAd objects, so
     * the adapter receives mixed element types. Being static, they outlive any one instance of
     * this activity.
     */
    public static ArrayList<Object> addonsImages = new ArrayList<>();
    public static ArrayList<Object> mapImages = new ArrayList<>();
    public static ArrayList<Object> textureImages = new ArrayList<>();
    public static ArrayList<Object> skinImages = new ArrayList<>();
    public static ArrayList<Object> seedImages = new ArrayList<>();
    /**
     * Set from the "cat_pos" extra, or 0 when the extra is absent.
     */
    public static int catPosition;
    RecyclerView recyclerView;
    ImageAdapter adapter;
    NetworkChecker networkChecker;
    /**
     * Loading overlay. It is dismissed before navigation in showAdAndNavigate and when the native
     * ad loads or fails.
     */
    AdTracker loadingDialog;

    @Override
    public void onBackPressed() {
        // Does not call super, so back never closes this screen directly. The overlay is shown
        // first; showAdAndNavigate later dismisses it and opens MainActivity (screen 1).
        loadingDialog.show();
        showAdAndNavigate(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_cat_image);

        catPosition = getIntent().getIntExtra("cat_pos", 0);

        recyclerView = findViewById(R.id.recyclerView);
        networkChecker = new NetworkChecker(this);
        loadingDialog = new AdTracker(this);

        if(networkChecker.isConnected()) {
            loadBannerAd();

            // The native ad needs the remote config for its unit id, so it is requested only after
            // the config has loaded. The overlay stays up until that request succeeds or fails.
            if (Splash_Activity.configLoaded) {
                loadingDialog.show();
                loadNativeAd();
            }
        }

        // The lists are static, so they must be cleared before refilling. Otherwise each launch
        // would append another six ids and keep ads inserted on an earlier visit.
        addonsImages.clear();
        mapImages.clear();
        textureImages.clear();
        skinImages.clear();
        seedImages.clear();

        addonsImages.add(R.drawable.addons_1);
        addonsImages.add(R.drawable.addons_2);
        addonsImages.add(R.drawable.addons_3);
        addonsImages.add(R.drawable.addons_4);
        addonsImages.add(R.drawable.addons_5);
        addonsImages.add(R.drawable.addons_6);


        mapImages.add(R.drawable.map_1);
        mapImages.add(R.drawable.map_2);
        mapImages.add(R.drawable.map_3);
        mapImages.add(R.drawable.map_4);
        mapImages.add(R.drawable.map_5);
        mapImages.add(R.drawable.map_6);

        textureImages.add(R.drawable.textures_1);
        textureImages.add(R.drawable.textures_2);
        textureImages.add(R.drawable.textures_3);
        textureImages.add(R.drawable.textures_4);
        textureImages.add(R.drawable.textures_5);
        textureImages.add(R.drawable.textures_6);

        skinImages.add(R.drawable.skins_1);
        skinImages.add(R.drawable.skins_2);
        skinImages.add(R.drawable.skins_3);
        skinImages.add(R.drawable.skins_4);
        skinImages.add(R.drawable.skins_5);
        skinImages.add(R.drawable.skins_6);

        seedImages.add(R.drawable.seeds_1);
        seedImages.add(R.drawable.seeds_2);
        seedImages.add(R.drawable.seeds_3);
        seedImages.add(R.drawable.seeds_4);
        seedImages.add(R.drawable.seeds_5);
        seedImages.add(R.drawable.seeds_6);


        // catPosition values 1 to 5 pick a list, and each branch uses the same vertical
        // LinearLayoutManager.
        if (catPosition == 1) {
            adapter = new ImageAdapter(this, addonsImages);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);

        } else if (catPosition == 2) {

            adapter = new ImageAdapter(this, mapImages);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);

        } else if (catPosition == 3) {

            adapter = new ImageAdapter(this, textureImages);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);

        } else if (catPosition == 4) {

            adapter = new ImageAdapter(this, skinImages);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);

        } else if (catPosition == 5) {

            adapter = new ImageAdapter(this, seedImages);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);

        }
    }

    /**
     * A banner is added only when the config names "admob" or no network at all. Its unit id comes
     * from the remote config, so nothing loads before the config has.
     */
    private void loadBannerAd() {
        if(Splash_Activity.configLoaded) {
            if (Splash_Activity.remoteConfig.getAdNetwork().equals("admob") || Splash_Activity.remoteConfig.getAdNetwork().equals("")) {
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(Splash_Activity.remoteConfig.getBannerAdId());
                RelativeLayout adContainer = findViewById(R.id.banner);
                adContainer.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }
    }

    // Shows an interstitial once the navigation counter reaches the configured interval
    private void showAdAndNavigate(int screen) {
        // Worked example: with an interval of 3 and the counter at 1, the first two calls raise it
        // to 2 and then 3 and navigate directly. The third call finds the values equal, tries the
        // interstitial and, if one is ready, resets the counter to 1.
        if(Splash_Activity.configLoaded) {
            if (Splash_Activity.remoteConfig.getAdInterval() == Splash_Activity.adCounter) {
                // When the provider is not "admob", the screen opens without an interstitial and
                // the counter is left unchanged.
                if (!Splash_Activity.adProvider.equals("admob")) {
                    loadingDialog.dismiss();
                    openNextScreen(screen);
                    return;
                }

                if (InterstitialAdManager.interstitialAd != null) {
                    loadingDialog.dismiss();
                    Splash_Activity.adCounter = 1;
                    // MainActivity is started before the interstitial is shown. This path never
                    // calls openNextScreen, so no redirect URL opens after an ad.
                    if (screen == 1) {
                        startActivity(new Intent(All_cat_image.this, MainActivity.class));
                    }
                    InterstitialAdManager.interstitialAd.show(All_cat_image.this);
                } else if (InterstitialAdManager.isLoading) {
                    // Retry once the pending interstitial has had time to load
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Each retry re-runs the whole check after 1000 ms on a Handler for
                            // the calling thread's looper. It repeats while
                            // InterstitialAdManager.isLoading stays true, and the overlay stays
                            // visible meanwhile.
                            showAdAndNavigate(screen);
                        }
                    }, 1000);
                } else {
                    loadingDialog.dismiss();
                    openNextScreen(screen);
                }
            }
            else{
                Splash_Activity.adCounter = Splash_Activity.adCounter + 1;
                loadingDialog.dismiss();
                openNextScreen(screen);
            }
        }
        else{
            // Without a loaded config the counter is untouched, only the MainActivity step runs,
            // and no redirect is attempted.
            loadingDialog.dismiss();
            if(screen==1){
                startActivity(new Intent(All_cat_image.this, MainActivity.class));
            }
        }
    }

    private void loadNativeAd() {
        // This reads Splash_Activity.remoteConfig, which is why onCreate calls it only when
        // configLoaded is true.
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), Splash_Activity.remoteConfig.getNativeAdId());
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                loadingDialog.dismiss();
                // Insert the native ad at every fourth position of each list
                for(int i=0;i<addonsImages.size();i++){
                    // The loop bound is re-read on each pass and grows with every insert. With six
                    // images, i=0 inserts (size 7), i=4 inserts (size 8) and the loop ends at i=8,
                    // giving ad, 1, 2, 3, ad, 4, 5, 6. All five lists start with six ids, so the
                    // same indices apply to each.
                    if(i%4==0){
                        addonsImages.add(i,nativeAd);
                        mapImages.add(i,nativeAd);
                        textureImages.add(i,nativeAd);
                        skinImages.add(i,nativeAd);
                        seedImages.add(i,nativeAd);
                    }
                }
                // notifyDataSetChanged redraws the shown list with the inserted ads. Clearing
                // FLAG_NOT_TOUCHABLE lets the window accept touches again.
                adapter.notifyDataSetChanged();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                loadingDialog.dismiss();
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Screen 1 starts MainActivity. Then, if the config holds a non-empty redirect URL, it opens
     * in a Custom Tab with a share item, tinted purple_500 and pinned to a fixed browser package.
     */
    private void openNextScreen(int screen) {
        if (screen == 1) {
            startActivity(new Intent(this, MainActivity.class));
        }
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
