package com.quanerex.android.melidata.catalog;

import NA.d_2;

import P7.c_2;

import PA.a_2;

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
        service = d_2.g(MELI_ENDPOINT)
                .a(a_2.d())
                .o(CatalogAPIService.class);
    }

    public Response validate(String event, String streamName) {
        try {
            if (streamName != null) {
                return service.eventStream(RequestBody.create(MediaType.g(MIME_TYPE), event.getBytes("UTF-8")), streamName);
            }
            return service.event(RequestBody.create(MediaType.g(MIME_TYPE), event.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            Log.e(CatalogAPICall.class.getSimpleName(), "Could not encode: " + event);
        } catch (RequestException e) {
            if (e.getResponse() != null) {
                try {
                    final Response bodyResponse = Parsers.getDefault().c(e.getResponse().b().y(),
                            Response.class);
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
        @c_2("passed") public Boolean passed;
        @c_2("messages") public List<String> messages;
        @c_2("version") public String version;
    }
}
