package com.quanerex.android.data_privacy_helper.libdataprivacy.managers.source

import com.quanerex.android.data_privacy_helper.libdataprivacy.models.GeolocationData
import d60.DataPrivacyApi
import f60.DataResult
import g60.DataSource

class DataPrivacyLocalDataSource {

    /**
     * Failures at either the data source lookup or the read yield null.
     */
    suspend fun getAsync(): GeolocationData? {
        return getRemoteSource()?.getAsync()?.let { result ->
            when (result) {
                is DataResult.Failure -> null
                is DataResult.Success -> result.value
            }
        }
    }

    /**
     * Looks up the data source on every call, so nothing is kept between calls; failure gives
     * null.
     */
    fun getRemoteSource(): DataSource<GeolocationData>? {
        val result = DataPrivacyApi.getDataSource(LocalStorageConfig.storageName, LocalStorageConfig.storageKey)
        return when (result) {
            is DataResult.Failure -> null
            is DataResult.Success -> result.value
        }
    }
}
