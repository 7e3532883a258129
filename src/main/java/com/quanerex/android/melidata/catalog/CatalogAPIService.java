/*
 * Declares two POST calls to the same validation path. The second also sends the stream name as
 * the catalog query parameter.
 */
package com.quanerex.android.melidata.catalog;

import annotations.Endpoint;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import okhttp3.RequestBody;

/**
 *  Service interface for accessing the Melidata catalog validation API.
 */
public interface CatalogAPIService {

    @Endpoint
    @POST("melidata/catalog/validate")
    CatalogAPICall.Response event(@Body RequestBody event);

    @Endpoint
    @POST("melidata/catalog/validate")
    CatalogAPICall.Response eventStream(@Body RequestBody event, @Query("catalog") String stream);
}
