/*
 * Data source factory that can also create a source tailored to a given HTTP request type.
 */
package com.bitmovin.player.core.datasource;

import androidx.media3.datasource.DataSource;

import com.bitmovin.player.api.network.HttpRequestType;

public interface RequestDataSourceFactory extends DataSource.Factory {
    DataSource createDataSourceForRequest(HttpRequestType requestType);

    @Override
    DataSource createDataSource();
}
