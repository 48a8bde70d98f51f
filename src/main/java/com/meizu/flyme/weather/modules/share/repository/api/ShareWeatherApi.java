package com.meizu.flyme.weather.modules.share.repository.api;

import com.meizu.flyme.weather.util.Constants;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The share doc (mood titles and texts by weather code) lies beside the share backgrounds of
 * Constants.GET_SHARE_BG_URL; the full URL overrides the Retrofit base URL.
 */
public interface ShareWeatherApi {
    @GET(Constants.GET_SHARE_BG_URL + "sharedoc_v4.json")
    Call<ResponseBody> getShareDocV4();
}
