/*
 * Handles the skins page's "more" button: after a two-second loading dialog it opens All_cat_image
 * at cat_pos 3, with the ad and redirect logic matching SkinsFragment. The decision reads and
 * writes static fields of Splash_Activity (configLoaded, remoteConfig, adProvider, adCounter) and
 * InterstitialAdManager (interstitialAd, isLoading). Because adCounter is static, taps here and in
 * SkinsFragment count toward the same ad interval.
 */
package com.syviza.tools.minecraft_app_11.ui.textures;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import androidx.browser.customtabs.CustomTabsIntent;

import com.syviza.tools.minecraft_app_11.All_cat_image;
import com.syviza.tools.minecraft_app_11.Splash_Activity;
import com.syviza.tools.minecraft_app_11.Utils.AdLoader;
import com.syviza.tools.minecraft_app_11.Utils.AdTracker;
import com.syviza.tools.minecraft_app_11.Utils.InterstitialAdManager;
import com.syviza.tools.minecraft_app_11.Utils.NetworkChecker;
import com.modlauncher.modforminecraft.xenthir.modforminecraft.R;

public class TexturesFragment extends Fragment {

    RelativeLayout btnMore;
    NetworkChecker networkChecker;
    AdLoader remoteConfigLoader;
    AdTracker loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_textures, container, false);

        networkChecker = new NetworkChecker(getContext());
        remoteConfigLoader = new AdLoader(getContext());
        loadingDialog = new AdTracker(getContext());

        btnMore = view.findViewById(R.id.btn_more);

        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loadingDialog stays shown through the 2000 ms wait and any retries. Every path
                // that navigates calls dismiss first.
                loadingDialog.show();

                // The delayed Runnable runs on the main thread's looper, the thread that ran
                // onClick.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openCatImageScreen();
                    }
                }, 2000);
            }
        });

        return view;
    }

    /**
     * Three outcomes: config not loaded opens the screen plainly; counter at the interval tries
     * the interstitial; any other count takes the redirect path through openCustomTabUrl.
     */
    private void openCatImageScreen() {
        // The page may have left its activity during the delay.
        if (!isAdded())
            return;
        if (Splash_Activity.configLoaded){

            // adCounter counts taps up to getAdInterval(). With frequency 3 and counter 1, two
            // taps raise it to 3 and skip the ad. The third tap shows the ad and resets the
            // counter to 1.
            if (Splash_Activity.remoteConfig.getAdInterval() == Splash_Activity.adCounter){
                // Providers other than "admob" take this path only when the remote network name is
                // empty.
                if (Splash_Activity.adProvider.equals("admob") || Splash_Activity.remoteConfig.getAdNetwork().equals("")){

                    if (InterstitialAdManager.interstitialAd != null){
                        // This is the only reset of adCounter. A missing ad that is not loading
                        // leaves the counter at the interval, so the ad is retried on the next
                        // tap.
                        loadingDialog.dismiss();
                        Splash_Activity.adCounter = 1;
                        Intent intent = new Intent(getActivity(), All_cat_image.class);
                        intent.putExtra("cat_pos", 3);
                        startActivity(intent);
                        // The ad is shown on the host activity after the category screen has been
                        // started.
                        InterstitialAdManager.interstitialAd.show(getActivity());
                    }else if (InterstitialAdManager.isLoading == true){
                        // Ad is still loading: try again shortly
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // Retries repeat every second for as long as isLoading stays true,
                                // with the dialog still shown.
                                openCatImageScreen();
                            }
                        }, 1000);
                    }else {
                        loadingDialog.dismiss();

                        openCustomTabUrl();
                    }

                }else {
                    // Another provider has no interstitial here: open as when no ad is loaded.
                    loadingDialog.dismiss();
                    openCustomTabUrl();
                }
            }else {
                // Only taps below the interval add to adCounter; retries and shown ads don't.
                Splash_Activity.adCounter = Splash_Activity.adCounter + 1;
                loadingDialog.dismiss();

                openCustomTabUrl();
            }

        }else {
            // With config not yet loaded, only the screen opens; the counter and redirect URL are
            // not touched.
            loadingDialog.dismiss();
            Intent intent = new Intent(getActivity(), All_cat_image.class);
            intent.putExtra("cat_pos", 3);
            startActivity(intent);
        }
    }

    /**
     * The category screen always opens. The redirect tab follows only when getRedirectUrl() is
     * non-empty, and callers reach this only after configLoaded is set.
     */
    private void openCustomTabUrl() {
        Intent intent = new Intent(getActivity(), All_cat_image.class);
        intent.putExtra("cat_pos", 3);
        startActivity(intent);

        if (!Splash_Activity.remoteConfig.getRedirectUrl().equals("")){
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.addDefaultShareMenuItem();
            builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.purple_500));
            CustomTabsIntent customTabsIntent = builder.build();

            // Setting the package sends the custom tab straight to Chrome instead of letting the
            // system pick a browser.
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(getContext(), Uri.parse(Splash_Activity.remoteConfig.getRedirectUrl()));
        }
    }
}
