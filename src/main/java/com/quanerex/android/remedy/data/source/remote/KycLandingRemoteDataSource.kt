/*
 * Fetches the KYC landing response. getLandingResponse passes the initiative and queries from
 * KycData to KycService inside NetworkingUtils.makeServiceCall on the IO dispatcher.
 */
package com.quanerex.android.remedy.data.source.remote

import com.quanerex.android.remedy.core.networking.BaseApiClient
import com.quanerex.android.remedy.core.networking.NetworkingUtils
import com.quanerex.android.remedy.models.KycData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import datasource.LandingDataSource
import qz.KycService

class KycLandingRemoteDataSource(mRestAdapter: BaseApiClient) : LandingDataSource {

    override suspend fun getLandingResponse(kycData: KycData)  =
        NetworkingUtils.makeServiceCall(dispatcher) {
            service.getLandingResponse(kycData.initiative, kycData.queries)
        }

    /**
     * The adapter's service is cast to KycService once, when this object is built.
     */
    private val service: KycService = mRestAdapter.service as KycService
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
}
