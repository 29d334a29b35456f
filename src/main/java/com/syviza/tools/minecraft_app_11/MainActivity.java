/*
 * Hosts the five content tabs (addons, maps, textures, skins, seeds) under a bottom navigation
 * bar, with a banner and a remote-config load when online. Each tab tap sets the title, shows the
 * loading overlay and calls showAdAndNavigate with a tab code from 0 to 4. Back uses code 5, which
 * leads to Start_Activity. showAdAndNavigate reads and updates Splash_Activity.adCounter, also
 * used by All_cat_image, to decide whether an interstitial plays. It then swaps the fragment in
 * nav_host_fragment_activity_main either itself or through openTab, which also opens any
 * configured redirect URL.
 */
package com.syviza.tools.minecraft_app_11;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.syviza.tools.minecraft_app_11.Utils.AdLoader;
import com.syviza.tools.minecraft_app_11.Utils.AdTracker;
import com.syviza.tools.minecraft_app_11.Utils.InterstitialAdManager;
import com.syviza.tools.minecraft_app_11.Utils.NetworkChecker;
import com.syviza.tools.minecraft_app_11.binding.ActivityMainBinding;
import com.syviza.tools.minecraft_app_11.ui.addons.AddonsFragment;
import com.syviza.tools.minecraft_app_11.ui.maps.Maps_Fragment;
import com.syviza.tools.minecraft_app_11.ui.seeds.SeedsFragment;
import com.syviza.tools.minecraft_app_11.ui.skins.SkinsFragment;
import com.syviza.tools.minecraft_app_11.ui.textures.TexturesFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.modlauncher.modforminecraft.xenthir.modforminecraft.R;

public class MainActivity extends AppCompatActivity {
    TextView titleView;
    BottomNavigationView bottomNavigation;
    NetworkChecker networkChecker;
    AdTracker loadingDialog;
    AdLoader remoteConfigLoader;

    @Override
    public void onBackPressed() {
        // Does not call super. Back goes through the ad gate with code 5, which ends in
        // Start_Activity, and unlike tab taps it does not show the overlay first.
        showAdAndNavigate(5);
    }

    private ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The PermissionHelper instance is created with this activity before the static,
        // argument-less requestPermissions call.
        new PermissionHelper(this);
        PermissionHelper.requestPermissions();

        bottomNavigation = findViewById(R.id.nav_view);
        titleView = findViewById(R.id.title);
        loadingDialog = new AdTracker(this);
        networkChecker = new NetworkChecker(this);
        remoteConfigLoader = new AdLoader(this);

        // Both steps run only with a connection. loadBannerAd also needs
        // Splash_Activity.configLoaded, so a banner appears only if the config had loaded before
        // this screen.
        if(networkChecker.isConnected()) {
            loadBannerAd();
            remoteConfigLoader.load();
        }

        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_addons, R.id.navigation_textures, R.id.navigation_skins, R.id.navigation_maps,
                R.id.navigation_seeds
        )
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
        // setupWithNavController installs its own item listener on the bar. The
        // setOnItemSelectedListener call below replaces it, so tab taps are handled by manual
        // fragment transactions rather than by the NavController.
        NavigationUI.setupWithNavController(binding.navView, navController);


        // The addons fragment goes into the host container at start, without going through the ad
        // gate or changing the counter.
        AddonsFragment addonsFragment = new AddonsFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.nav_host_fragment_activity_main, addonsFragment);
        transaction.commit();


        bottomNavigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Tab codes are addons 0, maps 1, textures 2, skins 3 and seeds 4. The title
                // changes at once, before any ad decision.
                switch (item.getItemId()) {
                    case R.id.navigation_addons:
                        loadingDialog.show();
                        titleView.setText("Master Mod");
                        showAdAndNavigate(0);
                        break;
                    case R.id.navigation_maps:
                        loadingDialog.show();
                        titleView.setText("Maps");
                        showAdAndNavigate(1);
                        break;
                    case R.id.navigation_textures:
                        loadingDialog.show();
                        titleView.setText("Textures");
                        showAdAndNavigate(2);
                        break;
                    case R.id.navigation_skins:
                        loadingDialog.show();
                        titleView.setText("Skins");
                        showAdAndNavigate(3);
                        break;
                    case R.id.navigation_seeds:
                        loadingDialog.show();
                        titleView.setText("Seeds");
                        showAdAndNavigate(4);
                        break;
                }
                // Returning true marks the tapped item as selected even while the fragment swap
                // waits on the interstitial decision.
                return true;
            }
        });

    }

    /**
     * Same rule as in All_cat_image: a banner is added only for "admob" or an empty network, using
     * the config's banner unit id.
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
    private void showAdAndNavigate(int tab) {
        // Unlike All_cat_image, an empty ad network counts as admob here. The tab opens without an
        // interstitial when the provider is not "admob" and a network is configured.
        if(Splash_Activity.configLoaded) {
            // Worked example: with an interval of 2 and the counter at 1, the first tap raises the
            // counter to 2 and opens the tab directly. The next tap finds the values equal and, if
            // an interstitial is ready, shows it and resets the counter to 1.
            if (Splash_Activity.remoteConfig.getAdInterval() == Splash_Activity.adCounter) {
                if (!Splash_Activity.adProvider.equals("admob") && !Splash_Activity.remoteConfig.getAdNetwork().equals("")) {
                    // The counter is not reset on this path.
                    loadingDialog.dismiss();
                    openTab(tab);
                    return;
                }

                // The fragment is replaced, or Start_Activity started for code 5, before show is
                // called. This branch does not use openTab, so no redirect URL opens after an
                // interstitial.
                if (InterstitialAdManager.interstitialAd != null) {
                    loadingDialog.dismiss();
                    Splash_Activity.adCounter = 1;
                    if (tab == 0) {
                        AddonsFragment addonsFragment = new AddonsFragment();
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.nav_host_fragment_activity_main, addonsFragment);
                        transaction.commit();
                    } else if (tab == 1) {
                        Maps_Fragment mapsFragment = new Maps_Fragment();
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.nav_host_fragment_activity_main, mapsFragment);
                        transaction.commit();
                    } else if (tab == 2) {
                        TexturesFragment texturesFragment = new TexturesFragment();
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.nav_host_fragment_activity_main, texturesFragment);
                        transaction.commit();
                    } else if (tab == 3) {
                        SkinsFragment skinsFragment = new SkinsFragment();
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.nav_host_fragment_activity_main, skinsFragment);
                        transaction.commit();
                    } else if (tab == 4) {
                        SeedsFragment seedsFragment = new SeedsFragment();
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.nav_host_fragment_activity_main, seedsFragment);
                        transaction.commit();
                    } else if (tab == 5) {
                        startActivity(new Intent(MainActivity.this, Start_Activity.class));
                    }
                    InterstitialAdManager.interstitialAd.show(MainActivity.this);
                } else if (InterstitialAdManager.isLoading) {
                    // Retry once the pending interstitial has had time to load
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The check runs again every 1000 ms while
                            // InterstitialAdManager.isLoading is true. For tab taps the overlay
                            // stays up until a later pass dismisses it.
                            showAdAndNavigate(tab);
                        }
                    }, 1000);
                } else {
                    loadingDialog.dismiss();
                    openTab(tab);
                }
            }
            else{
                // Below the interval the counter only advances, and the tab opens without an ad.
                Splash_Activity.adCounter = Splash_Activity.adCounter + 1;
                loadingDialog.dismiss();
                openTab(tab);
            }
        }
        else{
            // Without a loaded config the counter is untouched. The tab opens by the same code
            // mapping as openTab, but without the redirect step.
            loadingDialog.dismiss();
            if(tab==0){
                AddonsFragment addonsFragment = new AddonsFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.nav_host_fragment_activity_main, addonsFragment);
                transaction.commit();
            }else if(tab==1) {
                Maps_Fragment mapsFragment = new Maps_Fragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.nav_host_fragment_activity_main, mapsFragment);
                transaction.commit();
            }
            else if(tab==2) {
                TexturesFragment texturesFragment = new TexturesFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.nav_host_fragment_activity_main, texturesFragment);
                transaction.commit();
            }
            else if(tab==3) {
                SkinsFragment skinsFragment = new SkinsFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.nav_host_fragment_activity_main, skinsFragment);
                transaction.commit();
            }
            else if(tab==4) {
                SeedsFragment seedsFragment = new SeedsFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.nav_host_fragment_activity_main, seedsFragment);
                transaction.commit();
            }
            else if(tab==5) {
                startActivity(new Intent(MainActivity.this, Start_Activity.class));
            }
        }
    }

    /**
     * Puts a new fragment instance for the tab code into the host container, replacing whatever
     * was there, or starts Start_Activity for code 5. A code outside 0 to 5 changes nothing here
     * but still reaches the redirect step.
     */
    private void openTab(int tab){
        if(tab==0){
            AddonsFragment addonsFragment = new AddonsFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.nav_host_fragment_activity_main, addonsFragment);
            transaction.commit();
        }else if(tab==1) {
            Maps_Fragment mapsFragment = new Maps_Fragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.nav_host_fragment_activity_main, mapsFragment);
            transaction.commit();
        }
        else if(tab==2) {
            TexturesFragment texturesFragment = new TexturesFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.nav_host_fragment_activity_main, texturesFragment);
            transaction.commit();
        }
        else if(tab==3) {
            SkinsFragment skinsFragment = new SkinsFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.nav_host_fragment_activity_main, skinsFragment);
            transaction.commit();
        }
        else if(tab==4) {
            SeedsFragment seedsFragment = new SeedsFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.nav_host_fragment_activity_main, seedsFragment);
            transaction.commit();
        }
        else if(tab==5) {
            startActivity(new Intent(MainActivity.this, Start_Activity.class));
        }
        // A non-empty redirect URL from the remote config opens in a Custom Tab after each switch
        // made here, pinned to a fixed browser package. This reads Splash_Activity.remoteConfig,
        // and showAdAndNavigate calls openTab only once configLoaded is true.
        if (!Splash_Activity.remoteConfig.getRedirectUrl().equals("")) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.addDefaultShareMenuItem();
            builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.purple_500));
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(MainActivity.this, Uri.parse(Splash_Activity.remoteConfig.getRedirectUrl()));
        }
    }

}
