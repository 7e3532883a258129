/*
 * Serves the same two data source interfaces through a RemedyChallengeApi service. Each method
 * builds one call from its argument and hands it to NetworkingUtils.makeServiceCall with the IO
 * dispatcher, returning the result as Any?. postChallenge chooses between the single-body and
 * multiple-body endpoints depending on whether challengeBody is null.
 */
package com.quanerex.android.remedy.data.source.remote

import app.services.RemedyChallengeApi
import com.quanerex.android.remedy.core.networking.BaseApiClient
import com.quanerex.android.remedy.core.networking.NetworkingUtils
import com.quanerex.android.remedy.dtos.ChallengeData
import com.quanerex.android.remedy.dtos.Validation
import datasource.ChallengeDataSource
import datasource.ChallengeDataSource2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class RemedyChallengeRemoteDataSource(
    mRestAdapter: BaseApiClient
) : ChallengeDataSource, ChallengeDataSource2 {

    /**
     * The cast happens once at construction, so an adapter whose service is not a
     * RemedyChallengeApi fails when this object is built.
     */
    private val api: RemedyChallengeApi = mRestAdapter.service as RemedyChallengeApi
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Only the challenge body is sent, and the validation identifier is not used here.
     */
    override suspend fun postValidation(validation: Validation): Any? {
        return NetworkingUtils.makeServiceCall(dispatcher) {
            api.postValidation(
                body = validation.challengeBody
            )
        }
    }

    override suspend fun postChallenge(data: ChallengeData): Any? {
        // Without a single challenge body, the multiple body is posted instead.
        if (data.challengeBody == null) {
            return NetworkingUtils.makeServiceCall(dispatcher) {
                api.postMultipleChallenge(
                    initiative = data.kycData.initiative,
                    body = data.challengeMultipleBody
                )
            }
        } else {
            // Whenever challengeBody is non-null, challengeMultipleBody is ignored even if it is
            // also set.
            return NetworkingUtils.makeServiceCall(dispatcher) {
                api.postChallenge(
                    initiative = data.kycData.initiative,
                    body = data.challengeBody
                )
            }
        }
    }

    /**
     * Only the initiative is sent, and kycData.parameters is not passed to this endpoint.
     */
    override suspend fun getChallenge(data: ChallengeData): Any? {
        return NetworkingUtils.makeServiceCall(dispatcher) {
            api.getChallenge(initiative = data.kycData.initiative)
        }
    }
}
