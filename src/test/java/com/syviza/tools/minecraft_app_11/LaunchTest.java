/*
 * Builds Splash_Activity under Robolectric, with or without a local config server, and checks
 * where it routes. It goes to the privacy gate on a first run and to Start_Activity once
 * "firstTime" is stored. It routes the same way when the config loads, when the request is skipped
 * under a VPN, and when the answer has no body. Splash_Activity and InterstitialAdManager keep
 * their state in static fields, so @Before clears them, and the server is stopped after each test.
 */
package com.syviza.tools.minecraft_app_11;

import static com.syviza.tools.minecraft_app_11.TestSupport.config;
import static com.syviza.tools.minecraft_app_11.TestSupport.nextStartedClass;
import static com.syviza.tools.minecraft_app_11.TestSupport.startConfigServer;
import static com.syviza.tools.minecraft_app_11.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;
import com.syviza.tools.minecraft_app_11.Utils.AdLoader;
import com.syviza.tools.minecraft_app_11.Utils.InterstitialAdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private HttpServer server;

    /**
     * configLoaded is not reset here; each test that depends on its starting value sets it first.
     */
    @Before
    public void forgetConfig() {
        Splash_Activity.remoteConfig = null;
        Splash_Activity.adProvider = "";
        InterstitialAdManager.interstitialAd = null;
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void withoutConfigServerGoesToPrivacyGateOnFirstRunAndToStartOnceAccepted() throws Exception {
        // No server is started, so no config arrives, yet the splash still opens a screen.
        Robolectric.buildActivity(Splash_Activity.class).setup();
        assertEquals(AcceptPrivacyPolicy.class.getName(), nextStartedClass());
        assertFalse(Splash_Activity.configLoaded);

        // Storing firstTime=true is what marks the policy as accepted, since the gate writes the
        // same key. So the second splash skips the gate.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("firstTime", true).commit();
        Robolectric.buildActivity(Splash_Activity.class).setup();
        assertEquals(Start_Activity.class.getName(), nextStartedClass());
    }

    @Test
    public void withConfigLoadsTheInterstitialThenOpensPrivacyGate() throws Exception {
        server = startConfigServer(ConfigServer.DATA);
        Robolectric.buildActivity(Splash_Activity.class).setup();

        assertEquals(AcceptPrivacyPolicy.class.getName(), nextStartedClass());
        assertTrue(Splash_Activity.configLoaded);
        // The server's data gives adInterval 3. InterstitialAdManager then sets adProvider to
        // "admob" and stores the ad, and isLoading false shows its load callback ran.
        assertEquals(3, Splash_Activity.remoteConfig.getAdInterval());
        assertEquals("admob", Splash_Activity.adProvider);
        assertNotNull(InterstitialAdManager.interstitialAd);
        assertFalse(InterstitialAdManager.isLoading);
    }

    @Test
    public void underVpnSendsNoRequestAndGoesOnAsAfterAFailure() throws Exception {
        server = startConfigServer(ConfigServer.DATA);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marking the active network as a VPN transport makes the splash send no request, so
        // remoteConfig stays null although the server is up.
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);

        // Preset to true so the false result proves the splash clears it, not merely that it never
        // set it.
        Splash_Activity.configLoaded = true;
        Robolectric.buildActivity(Splash_Activity.class).setup();

        assertEquals(AcceptPrivacyPolicy.class.getName(), nextStartedClass());
        assertNull(Splash_Activity.remoteConfig);
        assertFalse(Splash_Activity.configLoaded);
    }

    @Test
    public void answerWithoutBodyForUnknownPackageRoutesLikeAFailure() throws Exception {
        // The server is given data with no entry for this package, so its answer has no body. The
        // splash must then route as on a failure and load no interstitial.
        server = startConfigServer("/dev/null");
        Splash_Activity.configLoaded = true;
        Robolectric.buildActivity(Splash_Activity.class).setup();

        assertEquals(AcceptPrivacyPolicy.class.getName(), nextStartedClass());
        assertFalse(Splash_Activity.configLoaded);
        assertNull(InterstitialAdManager.interstitialAd);
    }

    @Test
    public void adLoaderReplacesConfigWithServersAnswer() throws Exception {
        server = startConfigServer(ConfigServer.DATA);
        // A stale config is planted so the assertion shows the server's answer replaces it rather
        // than merging into it.
        Splash_Activity.remoteConfig = config("{\"contactEmail\":\"old@example.com\"}");
        Splash_Activity.configLoaded = false;

        new AdLoader(RuntimeEnvironment.getApplication()).load();

        // waitFor polls because load() only enqueues the call and the callback comes later on the
        // main looper.
        assertTrue(waitFor(() -> Splash_Activity.configLoaded));
        assertEquals("support@example.com", Splash_Activity.remoteConfig.getContactEmail());
    }
}
