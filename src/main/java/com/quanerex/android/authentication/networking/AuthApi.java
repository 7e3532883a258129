package com.quanerex.android.authentication.networking;

import http.BodyParam;
import http.PostRequest;
import http.PutRequest;
import http.Url;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * The target is taken whole from the url argument instead of a fixed path.
 */
interface AuthApi {

    @PostRequest
    Call<ResponseBody> postData(@Url final String url, @BodyParam final RequestBody bodyAsBytes);

    @PutRequest
    Call<ResponseBody> putData(@Url final String url, @BodyParam final RequestBody bodyAsBytes);
}
