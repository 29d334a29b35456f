/*
 * Sends the package name as a multipart form to the config server through the shared ApiClient
 * Retrofit. When an answer with a body comes back, it replaces Splash_Activity's static
 * remoteConfig as a whole object and sets configLoaded. The call is asynchronous: load() returns
 * at once, and ApiClient posts the callback to the main looper, so a caller must run that looper
 * or poll before reading the fields.
 */
package com.syviza.tools.minecraft_app_11.Utils;

import android.content.Context;

import com.syviza.tools.minecraft_app_11.Splash_Activity;

import java.io.UnsupportedEncodingException;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the remote config again, with the request that Splash_Activity sends, and keeps the
 * server's answer when it has a body.
 */
public class AdLoader {
    private final Context context;

    public AdLoader(Context context) {
        this.context = context;
    }

    public void load() {
        MultipartBody urlBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("package_name", context.getPackageName())
                .build();
        try {
            // ApiClient.getInstance declares UnsupportedEncodingException, which is the only
            // reason for the surrounding try.
            ApiClient.getInstance().create(ApiService.class).getConfig(urlBody).enqueue(new Callback<RemoteConfig>() {
                @Override
                public void onResponse(Call<RemoteConfig> call, Response<RemoteConfig> response) {
                    // An answer with no body leaves remoteConfig and configLoaded as they were;
                    // neither is cleared here.
                    if (response.body() != null) {
                        Splash_Activity.remoteConfig = response.body();
                        Splash_Activity.configLoaded = true;
                    }
                }

                @Override
                public void onFailure(Call<RemoteConfig> call, Throwable t) {
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
