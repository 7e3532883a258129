/*
 * Downloads an image over HTTP and passes the decoded bitmap, or an error, to a share callback.
 * createService must run first to build the Retrofit service. downloadImage then turns the
 * request's params into a query map, adds the access token only when the target keeps the base
 * URL's scheme and host, and enqueues the call. A successful response with a body is decoded into
 * a bitmap; a non-success status, a missing body or a transport failure each end in onError.
 */
package app.webkit.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quanerex.android.authentication.Authentication;
import com.quanerex.android.mivitra.webkitcomponent.commands.RequestActionData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network3.RetrofitBuilder;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageRetrofitClient {

    public ImageApi service;
    public String baseUrl = "https://frontend.marketplace.example";

    /**
     * Returns this so creation and setup chain in one expression; calling downloadImage before
     * this leaves service null.
     */
    public ImageRetrofitClient createService() {
        service = RetrofitBuilder
                .newBuilder(baseUrl)
                .create(ImageApi.class);

        return this;
    }

    public void downloadImage(
            RequestActionData data,
            Context context,
            ShareCallback callback
    ) {
        Map<String, String> params = buildParams(data.getParams(), data.getPath());
        // The call runs asynchronously, and for each request exactly one of the two callback
        // methods below runs.
        service.fetchImage(data.getPath(), params).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                handleResponse(response, callback, context);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                notifyError(callback, context);
            }
        });
    }

    /**
     * Each list entry contributes one pair from its key and value entries. A later entry with the
     * same key overwrites an earlier one, and the access token, added last, overrides any
     * access_token pair from the list. An entry missing either key puts a null into the map, which
     * Retrofit's QueryMap rejects when the request is built.
     */
    public final Map<String, String> buildParams(List<Map<String, String>> headers, String path) {
        Map<String, String> params = new HashMap<>();
        for (Map<String, String> header : headers) {
            params.put(header.get("key"), header.get("value"));
        }
        // The token goes only to the base URL's host; a path that names another host gets none.
        HttpUrl base = HttpUrl.get(baseUrl);
        // Resolving the path against the base mirrors how Retrofit resolves the @Url value. A
        // relative path such as /img/a.png keeps the base host and gets the token; a full URL
        // naming another host does not; an unparseable path resolves to null and also gets no
        // token.
        HttpUrl url = path == null ? null : base.resolve(path);
        if (Authentication.getAccessToken() != null && url != null
                && url.scheme().equals(base.scheme()) && url.host().equals(base.host())) {
            params.put("access_token", Authentication.getAccessToken());
        }
        return params;
    }

    public final void handleResponse(
            Response<ResponseBody> response,
            ShareCallback callback,
            Context context
    ) {
        if (response.isSuccessful() && response.body() != null) {
            // decodeStream returns null when the bytes are not a decodable image, and that null is
            // passed to onBitmapReady unchanged.
            Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
            callback.onBitmapReady(bitmap, context);
        } else {
            notifyError(callback, context);
        }
    }

    public final void notifyError(ShareCallback callback, Context context) {
        callback.onError(context);
    }
}
