/*
 * Sends challenge and validation requests through an OuChallengeApi service taken from a
 * BaseApiClient. Each of the three suspend methods builds one API call from fields of its
 * argument. It passes that call as a block to NetworkingUtils.makeServiceCall together with the IO
 * dispatcher, and returns that helper's result as Any?. No state is kept between calls beyond the
 * adapter reference.
 */
package com.quanerex.android.remedy.data.source.remote

import app.services.OuChallengeApi
import com.quanerex.android.remedy.core.networking.BaseApiClient
import com.quanerex.android.remedy.core.networking.NetworkingUtils
import com.quanerex.android.remedy.dtos.ChallengeData
import com.quanerex.android.remedy.dtos.Validation
import datasource.ChallengeDataSource
import datasource.ChallengeDataSource2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The adapter's service must be an OuChallengeApi, and a mismatch surfaces as a ClassCastException
 * on the first request rather than at construction.
 */
internal class OuChallengeRemoteDataSource(
    mRestAdapter: BaseApiClient
) : ChallengeDataSource, ChallengeDataSource2 {

    private val restAdapter: BaseApiClient = mRestAdapter
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun postValidation(validation: Validation): Any? {
        return NetworkingUtils.makeServiceCall(dispatcher) {
            // The same body supplies both the initiative (its id) and the payload, while the
            // validation identifier becomes the id.
            getApi().postValidation(
                id = validation.identifier,
                initiative = validation.challengeBody.id,
                body = validation.challengeBody
            )
        }
    }

    override suspend fun postChallenge(data: ChallengeData): Any? {
        return NetworkingUtils.makeServiceCall(dispatcher) {
            // The challenge body's value is sent as buContext, and no initiative is passed to this
            // endpoint.
            getApi().postChallenge(
                parameters = data.kycData.parameters,
                buContext = data.challengeBody.value
            )
        }
    }

    override suspend fun getChallenge(data: ChallengeData): Any? {
        return NetworkingUtils.makeServiceCall(dispatcher) {
            getApi().getChallenge(
                initiative = data.kycData.initiative,
                parameters = data.kycData.parameters
            )
        }
    }

    // The service is resolved from the adapter on every call.
    private fun getApi(): OuChallengeApi {
        return restAdapter.service as OuChallengeApi
    }
}
