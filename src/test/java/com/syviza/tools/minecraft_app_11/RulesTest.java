/*
 * Checks three separate rules. First, MainActivity's bottom navigation counts
 * Splash_Activity.adCounter up to the config's adInterval, shows the loaded interstitial and wraps
 * back to 1, and with a redirect URL it opens that URL in Chrome. Second, ActivityMainBinding
 * names the first required view it cannot find. Third, MainActivity requests only the permissions
 * not yet granted.
 */
package com.syviza.tools.minecraft_app_11;

import static com.syviza.tools.minecraft_app_11.TestSupport.config;
import static com.syviza.tools.minecraft_app_11.TestSupport.nextStarted;
import static com.syviza.tools.minecraft_app_11.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.modlauncher.modforminecraft.xenthir.modforminecraft.R;
import com.syviza.tools.minecraft_app_11.Utils.InterstitialAdManager;
import com.syviza.tools.minecraft_app_11.binding.ActivityMainBinding;
import com.syviza.tools.minecraft_app_11.ui.skins.SkinsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void navigationCountsToIntervalThenShowsLoadedAdAndResetsAndOpensRedirectUrl() throws Exception {
        Splash_Activity.configLoaded = true;
        Splash_Activity.remoteConfig = config("{\"adNetwork\":\"admob\",\"interstitialAdId\":\"interstitial-ad-1\","
                + "\"adInterval\":3,\"redirectUrl\":\"\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The interstitial is loaded after MainActivity's setup, so the static ad is in place
        // before counting starts. InterstitialAdManager.load also starts the splash's next screen,
        // which this test does not read.
        InterstitialAdManager.interstitialAd = null;
        new InterstitialAdManager(main).load();
        assertTrue(waitFor(() -> InterstitialAdManager.interstitialAd != null));
        Splash_Activity.adCounter = 1;
        BottomNavigationView tabs = main.findViewById(R.id.nav_view);

        // Trace with interval 3: starting at 1, maps gives 2 and textures gives 3. Skins then
        // reaches the interval, shows the ad and resets the counter to 1.
        tabs.setSelectedItemId(R.id.navigation_maps);
        assertEquals(2, Splash_Activity.adCounter);
        tabs.setSelectedItemId(R.id.navigation_textures);
        assertEquals(3, Splash_Activity.adCounter);
        tabs.setSelectedItemId(R.id.navigation_skins);
        assertEquals(1, Splash_Activity.adCounter);
        // The fragment change is posted, so the looper is idled before checking that the tab still
        // switched after the ad.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main) instanceof SkinsFragment);

        // This new config has a non-empty redirectUrl and no interstitial id. The very next tab
        // change, without reaching the interval again, starts a VIEW intent for Chrome on that
        // URL.
        Splash_Activity.remoteConfig = config("{\"adNetwork\":\"admob\",\"adInterval\":3,\"redirectUrl\":\"https://example.com/more\"}");
        tabs.setSelectedItemId(R.id.navigation_seeds);
        Intent customTab = nextStarted();
        assertEquals(Intent.ACTION_VIEW, customTab.getAction());
        assertEquals("com.android.chrome", customTab.getPackage());
        assertEquals("https://example.com/more", customTab.getDataString());
    }

    @Test
    public void activityMainBindingNamesFirstMissingView() {
        RelativeLayout root = new RelativeLayout(RuntimeEnvironment.getApplication());
        assertMissing(root, "banner");
        RelativeLayout banner = new RelativeLayout(root.getContext());
        banner.setId(R.id.banner);
        root.addView(banner);
        assertMissing(root, "c_title");
    }

    private static void assertMissing(RelativeLayout root, String id) {
        NullPointerException missing = assertThrows(NullPointerException.class, () -> ActivityMainBinding.bind(root));
        // The message carries the full resource name, package:id/name, of the missing view.
        assertEquals("Missing required view with ID: " + root.getContext().getPackageName() + ":id/" + id, missing.getMessage());
    }

    @Test
    public void permissionHelperAsksOnlyForPermissionsNotGranted() {
        // CAMERA is granted first, so the request must hold only the other two permissions, in
        // this order, under request code 7889.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                request.requestedPermissions);
        assertEquals(7889, request.requestCode);
    }
}
