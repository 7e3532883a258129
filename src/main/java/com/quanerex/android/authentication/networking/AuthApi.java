/*
 * Retrofit endpoints that send a request body by POST or PUT to an absolute URL and return the raw
 * response body unparsed.
 */
package com.quanerex.android.authentication.networking;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

interface AuthApi {

    @POST
    Call<ResponseBody> postData(@Url final String url, @Body final RequestBody bodyAsBytes);

    @PUT
    Call<ResponseBody> putData(@Url final String url, @Body final RequestBody bodyAsBytes);
}
