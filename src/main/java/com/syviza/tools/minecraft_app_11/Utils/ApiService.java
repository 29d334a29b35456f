package com.syviza.tools.minecraft_app_11.Utils;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {
    /**
     * Posts the multipart form that names the package and reads back its RemoteConfig.
     */
    @POST("config")
    Call<RemoteConfig> getConfig(@Body MultipartBody body);
}
