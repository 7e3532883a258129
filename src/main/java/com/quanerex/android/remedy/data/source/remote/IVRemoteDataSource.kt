/*
 * Sends KYC file uploads to the remote IvService. uploadFile passes the initiative and queries
 * from KycData, along with the multipart parts and the flow string, to the service inside
 * NetworkingUtils.makeServiceCall, which is given the IO dispatcher.
 */
package com.quanerex.android.remedy.data.source.remote

import com.quanerex.android.remedy.core.networking.BaseApiClient
import com.quanerex.android.remedy.core.networking.NetworkingUtils
import com.quanerex.android.remedy.models.KycData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.MultipartBody
import datasource.IvDataSource
import qz.IvService

class IVRemoteDataSource(private var restAdapter: BaseApiClient) : IvDataSource {

    override suspend fun uploadFile(
        kycData: KycData,
        file: List<MultipartBody.Part>,
        flow: String
    ) = NetworkingUtils.makeServiceCall(dispatcher) {
        service.uploadFile(kycData.initiative, file, flow, kycData.queries)
    }

    // Resolved from the adapter on every access
    private val service: IvService
        get() = restAdapter.service as IvService
    /**
     * The dispatcher handed to each makeServiceCall in this class.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
}
