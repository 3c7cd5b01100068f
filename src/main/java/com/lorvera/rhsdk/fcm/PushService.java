/*
 * A Retrofit API with one call: a POST to "report" under the base URL, with the caller's headers
 * and body, answered as a PushResponse.
 */
package com.lorvera.rhsdk.fcm;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface PushService {
    @POST("report")
    Call<PushResponse> reportPushData(@HeaderMap Map<String, String> headers, @Body RequestBody body);
}
