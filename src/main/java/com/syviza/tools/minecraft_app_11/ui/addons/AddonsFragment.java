/*
 * Shows the addons page, whose more button opens All_cat_image at category position 1. The
 * category may be preceded by an interstitial ad or followed by a remotely configured link in a
 * custom tab. onCreateView inflates the layout, starts the loader when online, and wires the
 * button to show loadingDialog and run openCategoryWithAd two seconds later. openCategoryWithAd
 * reads static state from Splash_Activity and InterstitialAdManager to choose between showing the
 * ad, waiting for it, or calling openCategoryAndLink. adCounter is a static shared with the maps
 * and seeds pages, so taps there advance the same count.
 */
package com.syviza.tools.minecraft_app_11.ui.addons;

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
import com.syviza.tools.minecraft_app_11.Utils.InterstitialAdManager;
import com.syviza.tools.minecraft_app_11.Utils.AdLoader;
import com.syviza.tools.minecraft_app_11.Utils.AdTracker;
import com.syviza.tools.minecraft_app_11.Utils.NetworkChecker;
import com.modlauncher.modforminecraft.xenthir.modforminecraft.R;

public class AddonsFragment extends Fragment {

    RelativeLayout moreButton;
    NetworkChecker networkChecker;
    /**
     * Created in onCreateView; its load runs only when networkChecker reports a connection.
     */
    AdLoader remoteConfigLoader;
    /**
     * Shown on each tap; openCategoryWithAd dismisses it on every path that opens the category.
     */
    AdTracker loadingDialog;

    /**
     * Runs two seconds after a tap while loadingDialog is showing, and every path that opens the
     * category hides it first. Example: with interval 3 and counter 1, taps raise the counter to
     * 2, then 3, and the third tap shows the ad and resets it to 1.
     */
    private void openCategoryWithAd() {
        // The page may have left its activity during the delay.
        if (!isAdded())
            return;
        // Without loaded config, the counter is neither read nor advanced, and the category opens
        // with no ad and no link.
        if (Splash_Activity.configLoaded) {
            int interval = Splash_Activity.remoteConfig.getAdInterval();
            int counter = Splash_Activity.adCounter;
            // The ad slot is taken only when the counter equals the interval exactly. For example,
            // with interval 2 and counter 1, the else branch runs and the counter becomes 2.
            if (interval == counter) {
                // A provider other than admob with a non-empty configured network skips the
                // interstitial and opens the category plus link, leaving adCounter as it is.
                if (!Splash_Activity.adProvider.equals("admob") && !Splash_Activity.remoteConfig.getAdNetwork().equals("")) {
                    loadingDialog.dismiss();
                    openCategoryAndLink();
                    return;
                }
                if (InterstitialAdManager.interstitialAd != null) {
                    loadingDialog.dismiss();
                    Splash_Activity.adCounter = 1;
                    Intent i = new Intent(getActivity(), All_cat_image.class);
                    i.putExtra("cat_pos", 1);
                    startActivity(i);
                    // The category is started before the ad is shown, and this path never opens
                    // the redirect link.
                    InterstitialAdManager.interstitialAd.show(getActivity());
                    return;
                }
                // With no ad ready but one loading, this method runs again after one second with
                // the dialog still up. The counter stays at the interval, so the next run reaches
                // this branch again.
                if (InterstitialAdManager.isLoading) {
                    //if ad is still loading
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            openCategoryWithAd();
                        }
                    }, 1000);
                    return;
                }
            } else {
                Splash_Activity.adCounter = counter + 1;
            }
            // Reached after the counter was advanced, or at the interval when no ad is ready or
            // loading; both cases open the category and link without an ad.
            loadingDialog.dismiss();
            openCategoryAndLink();
        } else {
            loadingDialog.dismiss();
            Intent i = new Intent(getActivity(), All_cat_image.class);
            i.putExtra("cat_pos", 1);
            startActivity(i);
        }
    }

    /**
     * Opens category position 1, then, only if the config's redirect URL is non-empty, launches it
     * in a custom tab with a share item and a purple_500 toolbar.
     */
    private void openCategoryAndLink() {
        Intent intent = new Intent(getActivity(), All_cat_image.class);
        intent.putExtra("cat_pos", 1);
        startActivity(intent);

        if (!Splash_Activity.remoteConfig.getRedirectUrl().equals("")) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.addDefaultShareMenuItem();
            builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.purple_500));
            CustomTabsIntent customTabsIntent = builder.build();
            // setPackage limits the intent to that package instead of letting the system choose a
            // browser.
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(getContext(), Uri.parse(Splash_Activity.remoteConfig.getRedirectUrl()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_addons, container, false);
        networkChecker = new NetworkChecker(getContext());
        remoteConfigLoader = new AdLoader(getContext());
        moreButton = root.findViewById(R.id.btn_more);
        loadingDialog = new AdTracker(getContext());

        if (networkChecker.isConnected())
            remoteConfigLoader.load();

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog covers the two-second wait before openCategoryWithAd decides what to
                // open.
                loadingDialog.show();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        openCategoryWithAd();
                    }
                }, 2000);
            }
        });

        return root;
    }
}
