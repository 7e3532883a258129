/*
 * Retrofit interface that sends a GET to a caller-given URL, adds the params map as query
 * parameters, and returns the raw response body unparsed.
 */
package app.webkit.share;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ImageApi {
    @GET
    @Headers("Content-Type: image/png")
    Call<ResponseBody> fetchImage(
            @Url String url,
            @QueryMap Map<String, String> params
    );
}
