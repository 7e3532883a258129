/*
 * A Retrofit interface with one method per HTTP verb. Each takes the full target with @Url, the
 * caller's headers with @HeaderMap and the query parameters with @QueryMap, and reads the response
 * as a FloxEvent using the converter the Retrofit instance is built with. Each verb has a twin
 * that adds a fixed X-Flox-Authenticated header, and the caller chooses which to use. The returned
 * Call sends nothing until it is executed or enqueued.
 */
package serialization;

import com.quanerex.android.flox.engine.flox_models.FloxEvent;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The flow server's API: any path of the flow's base URL, answered with a Flox event. The
 * authenticated variants say so in a header; the access token itself is put on the request by the
 * request performer's interceptor.
 */
public interface LangPrefChangeListener {

    /**
     * With no path in the annotation, the url argument is the whole endpoint: either absolute, or
     * resolved against the Retrofit base URL.
     */
    @DELETE
    Call<FloxEvent> delete(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, Object> query);

    @DELETE
    @Headers("X-Flox-Authenticated: true")
    Call<FloxEvent> deleteAuthenticated(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, Object> query);

    @GET
    Call<FloxEvent> get(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, Object> query);

    @GET
    @Headers("X-Flox-Authenticated: true")
    Call<FloxEvent> getAuthenticated(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, Object> query);

    /**
     * PUT, POST and PATCH also send a map as the body, serialized by the configured converter;
     * DELETE and GET send no body.
     */
    @PUT
    Call<FloxEvent> put(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, Object> query, @Body Map<String, Object> body);

    @PUT
    @Headers("X-Flox-Authenticated: true")
    Call<FloxEvent> putAuthenticated(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, Object> query, @Body Map<String, Object> body);

    @POST
    Call<FloxEvent> post(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, Object> query, @Body Map<String, Object> body);

    @POST
    @Headers("X-Flox-Authenticated: true")
    Call<FloxEvent> postAuthenticated(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, Object> query, @Body Map<String, Object> body);

    @PATCH
    Call<FloxEvent> patch(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, Object> query, @Body Map<String, Object> body);

    @PATCH
    @Headers("X-Flox-Authenticated: true")
    Call<FloxEvent> patchAuthenticated(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, Object> query, @Body Map<String, Object> body);
}
