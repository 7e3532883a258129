/*
 * HTTP data source factory that can also create a source for a given request type, and narrows
 * createDataSource to return an HttpDataSource.
 */
package com.bitmovin.player.core.datasource;

import androidx.media3.datasource.HttpDataSource;

import com.bitmovin.player.api.network.HttpRequestType;

import java.util.Map;

public interface RequestHttpDataSourceFactory extends HttpDataSource.Factory {
    HttpDataSource createHttpDataSourceForRequest(HttpRequestType requestType);

    @Override
    HttpDataSource createDataSource();

    @Override
    HttpDataSource.Factory setDefaultRequestProperties(Map defaultRequestProperties);
}
