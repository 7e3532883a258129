/*
 * Posts a JSON event to a catalog validation endpoint through a Retrofit service built once in the
 * constructor, and returns the parsed verdict. When the call fails with a RequestException, the
 * error body is parsed as a Response too. A rejection that still carries a verdict is then
 * returned rather than thrown.
 */
package com.quanerex.android.melidata.catalog;

import app.network3.RetrofitBuilder;

import com.google.gson.annotations.SerializedName;

import retrofit2.converter.gson.GsonConverterFactory;

import android.util.Log;

import com.quanerex.android.commons.serialization.Parsers;
import com.quanerex.android.restclient.adapter.bus.entity.RequestException;

import java.io.UnsupportedEncodingException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Sends a json event to the catalog REST API.
 */
public class CatalogAPICall {

    private static final String MELI_ENDPOINT = "https://api.marketplace.example";
    private static final String MIME_TYPE = "application/json";

    private CatalogAPIService service;

    public CatalogAPICall() {
        // The Gson converter lets Retrofit map the reply body straight into Response.
        service = RetrofitBuilder.newBuilder(MELI_ENDPOINT)
                .addConverterFactory(GsonConverterFactory.create())
                .create(CatalogAPIService.class);
    }

    /**
     * Uses the stream-scoped call when streamName is non-null and the plain call otherwise,
     * sending the event as UTF-8 bytes. Null is returned only after an encoding failure.
     */
    public Response validate(String event, String streamName) {
        try {
            if (streamName != null) {
                return service.eventStream(RequestBody.create(MediaType.get(MIME_TYPE), event.getBytes("UTF-8")), streamName);
            }
            return service.event(RequestBody.create(MediaType.get(MIME_TYPE), event.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            Log.e(CatalogAPICall.class.getSimpleName(), "Could not encode: " + event);
        } catch (RequestException e) {
            if (e.getResponse() != null) {
                try {
                    final Response bodyResponse = (Response) Parsers.getDefault().fromJson(e.getResponse().body().string(),
                            Response.class);
                    // Only a body with a passed field counts as a verdict. A missing field or a
                    // parse failure falls through to the RuntimeException, which wraps the
                    // original error.
                    if(bodyResponse.passed != null) {
                        return bodyResponse;
                    }
                } catch (Exception exception) {
                    // An unreadable error body is reported by the exception below
                }
            }
            throw new RuntimeException("Error calling Melidata catalog API", e);
        }
        return null;
    }

    /**
     *  POJO class for deserializing the JSON Response from the catalog API
     */
    public static class Response {
        @SerializedName("passed") public Boolean passed;
        @SerializedName("messages") public List<String> messages;
        @SerializedName("version") public String version;
    }
}
