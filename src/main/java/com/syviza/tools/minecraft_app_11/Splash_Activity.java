/*
 * Entry screen that resets the shared static ad state, starts OneSignal, and then fetches the
 * remote config or moves straight on. Start_Activity and ImageAdapter read and write these
 * statics: configLoaded guards every use of remoteConfig, and adCounter is the shared pacing
 * counter. When the device is connected with no VPN transport, loadConfig posts the package name.
 * On success it stores the config and starts interstitial loading without opening a screen. On any
 * other outcome configLoaded is false, and the app opens Start_Activity when the stored firstTime
 * flag is true, or AcceptPrivacyPolicy otherwise.
 */
package com.syviza.tools.minecraft_app_11;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.syviza.tools.minecraft_app_11.Utils.ApiClient;
import com.syviza.tools.minecraft_app_11.Utils.ApiService;
import com.syviza.tools.minecraft_app_11.Utils.InterstitialAdManager;
import com.syviza.tools.minecraft_app_11.Utils.NetworkChecker;
import com.syviza.tools.minecraft_app_11.Utils.RemoteConfig;
import com.modlauncher.modforminecraft.xenthir.modforminecraft.R;
import com.onesignal.OneSignal;

import java.io.UnsupportedEncodingException;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Splash_Activity extends AppCompatActivity {
    public static boolean firstTimeUser;
    public static int interstitialCount;
    public static int bannerCount, nativeCount, rewardCount;
    public static String adProvider;
    public static int launchCount, adCounter, lastAdIndex;
    public static int splashAdIndex;
    /**
     * configLoaded is true only after a non-null config arrives, and callers check it before
     * touching remoteConfig.
     */
    public static boolean configLoaded, showAppOpenAd;
    public static RemoteConfig remoteConfig;
    public static boolean firstLaunch;
    //Connection
    boolean hasVpnConnection;
    NetworkChecker connectionChecker;
    InterstitialAdManager interstitialLoader;
    ApiService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //Local Config
        firstLaunch = true;
        showAppOpenAd = true;
        splashAdIndex = 0;
        lastAdIndex = 0;
        // Starts at 1, so with an interval of N the Nth paced navigation or image tap is the first
        // to reach the ad branch.
        adCounter = 1;
        launchCount = 0;
        adProvider = "";
        interstitialCount = 0;
        bannerCount = 0;
        rewardCount = 0;
        nativeCount = 0;
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // Defaults to false when the key was never stored, which routes to AcceptPrivacyPolicy.
        firstTimeUser = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("firstTime", false);
        connectionChecker = new NetworkChecker(this);

        interstitialLoader = new InterstitialAdManager(this);
        //OneSignal
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
        //-----OneSignal------


        //API Services
        try {
            // If the client cannot be built, apiService stays null.
            apiService = ApiClient.getInstance().create(ApiService.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The config request is sent only when a connection exists and no VPN transport is
        // reported. Otherwise the splash goes on as after a failed request.
        if (connectionChecker.isConnected()) {
            hasVpnConnection = isVpnActive(Splash_Activity.this);
            if (!hasVpnConnection) {
                loadConfig();
                return;
            }
        }
        // Reached when offline or when a VPN transport is found; the config is never requested on
        // this path.
        configLoaded = false;
        startActivity(new Intent(Splash_Activity.this, firstTimeUser ? Start_Activity.class : AcceptPrivacyPolicy.class));
    }

    private void loadConfig() {
      MultipartBody urlBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("package_name", getApplicationContext().getPackageName())
                .build();
        // enqueue sends the request in the background and calls back later, after onCreate has
        // returned.
        apiService.getConfig(urlBody).enqueue(new Callback<RemoteConfig>() {
            @Override
            public void onResponse(Call<RemoteConfig> call, Response<RemoteConfig> response) {
                // A response without a parsed body, such as an error status, is handled like a
                // failure.
                remoteConfig = response.body();
                if(remoteConfig == null) {
                    configLoaded = false;
                    if (firstTimeUser) {
                        startActivity(new Intent(Splash_Activity.this, Start_Activity.class));
                    } else {
                        Intent intent = new Intent(Splash_Activity.this, AcceptPrivacyPolicy.class);
                        startActivity(intent);
                    }
                }
                else {
                    // Only this callback sets configLoaded to true, and it starts no screen.
                    configLoaded = true;
                    interstitialLoader.load();
                }
            }

            @Override
            public void onFailure(Call<RemoteConfig> call, Throwable t) {
                configLoaded = false;
                if (firstTimeUser) {
                    startActivity(new Intent(Splash_Activity.this, Start_Activity.class));
                } else {
                    Intent intent = new Intent(Splash_Activity.this, AcceptPrivacyPolicy.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Below API 21 this returns false. From API 23 only the active network's transports are
     * checked; between those levels, any network with a VPN transport makes it true.
     */
    public static boolean isVpnActive(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isActive = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isActive = cm.getNetworkCapabilities(cm.getActiveNetwork()).hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        } else {
            Network[] networks = cm.getAllNetworks();
            for (int i = 0; i < networks.length; i++) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(networks[i]);
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
                    isActive = true;
            }
        }
        return isActive;
    }
}
