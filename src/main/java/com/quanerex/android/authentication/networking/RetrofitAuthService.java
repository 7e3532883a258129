/*
 * Sends JSON byte bodies by POST or PUT through Retrofit and turns each reply into a status code
 * plus raw bytes. Each call builds a fresh AuthApi whose base is the target's scheme and host,
 * then passes the full URL through @Url. Any failure inside the try block, including a malformed
 * URL or an I/O error, is rethrown wrapped in NetworkingException.
 */
package com.quanerex.android.authentication.networking;

import app.network3.RetrofitBuilder;

import com.quanerex.android.authentication.AuthenticationHttpClient;
import com.quanerex.android.authentication.NetworkingException;
import com.quanerex.android.authentication.NetworkingResponse;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public final class RetrofitAuthService
    implements AuthenticationHttpClient {

    @Override
    public NetworkingResponse post(final String url, final byte[] bodyAsBytes) {
        try {
            final RequestBody body = RequestBody.create(MediaType.parse("application/json"), bodyAsBytes);
            // execute() is synchronous, so the calling thread blocks until the reply or a failure
            // arrives.
            final Response<ResponseBody> response = createApi(url).postData(url, body).execute();
            return new NetworkingResponse(response.code(), extractBody(response));
        } catch (Exception e) {
            // Catching Exception also wraps unchecked failures such as HttpUrl.get rejecting the
            // URL, so callers see NetworkingException rather than the underlying type.
            throw new NetworkingException(e);
        }
    }

    @Override
    public NetworkingResponse put(final String url, final byte[] bodyAsBytes) {
        try {
            final RequestBody body = RequestBody.create(MediaType.parse("application/json"), bodyAsBytes);
            final Response<ResponseBody> response = createApi(url).putData(url, body).execute();
            return new NetworkingResponse(response.code(), extractBody(response));
        } catch (Exception e) {
            throw new NetworkingException(e);
        }
    }

    public final AuthApi createApi(final String url) {
        final HttpUrl httpUrl = HttpUrl.get(url);
        return RetrofitBuilder.newBuilder(httpUrl.scheme() + "://" + httpUrl.host()).create(AuthApi.class);
    }

    public final byte[] extractBody(final Response<ResponseBody> response) throws IOException {
        // Non-2xx replies still yield their error body, so callers get the server's error text
        // alongside the code; with no body the result is an empty array.
        final ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
        return body == null ? new byte[0] : body.bytes();
    }
}
