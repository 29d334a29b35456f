package com.syviza.tools.minecraft_app_11.Utils;

import android.os.Handler;
import android.os.Looper;

import java.io.UnsupportedEncodingException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the config server whose base URL the "config.url" system property holds.
 * Callbacks run on the main thread, as they do on a device.
 */
public class ApiClient {
    private static Retrofit retrofit;

    public static Retrofit getInstance() throws UnsupportedEncodingException {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("config.url"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
        return retrofit;
    }
}
