/*
 * Sends KYC challenge and validation requests to KycService, with each call wrapped in
 * NetworkingUtils.makeServiceCall on the IO dispatcher. The service is cast from the adapter once,
 * at construction, so an adapter whose service has another type fails when this object is built
 * rather than on the first call.
 */
package com.quanerex.android.remedy.data.source.remote

import com.quanerex.android.remedy.core.networking.BaseApiClient
import com.quanerex.android.remedy.core.networking.NetworkingUtils
import com.quanerex.android.remedy.dtos.ChallengeData
import com.quanerex.android.remedy.dtos.Validation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import datasource.ChallengeDataSource
import datasource.ChallengeDataSource2
import qz.KycService

class KycChallengeRemoteDataSource(mRestAdapter: BaseApiClient) :
    ChallengeDataSource, ChallengeDataSource2 {

    override suspend fun postValidation(validation: Validation) =
        NetworkingUtils.makeServiceCall(dispatcher) {
            // Passes validation.challengeBody.id as a separate argument as well as inside the
            // whole body.
            service.postValidation(
                validation.identifier,
                validation.challengeBody.id,
                validation.challengeBody
            )
        }

    /**
     * Picks the endpoint from challengeBody. If it is null, challengeMultipleBody goes to
     * postMultipleChallenge; otherwise the single body goes to postChallenge. Both branches use
     * the same initiative and queries.
     */
    override suspend fun postChallenge(data: ChallengeData) =
        if (data.challengeBody == null) {
            NetworkingUtils.makeServiceCall(dispatcher) {
                service.postMultipleChallenge(
                    data.kycData.initiative,
                    data.kycData.queries,
                    data.challengeMultipleBody
                )
            }
        } else {
            NetworkingUtils.makeServiceCall(dispatcher) {
                service.postChallenge(
                    data.kycData.initiative,
                    data.kycData.queries,
                    data.challengeBody
                )
            }
        }

    override suspend fun getChallenge(data: ChallengeData) =
        NetworkingUtils.makeServiceCall(dispatcher) {
            service.getChallenge(data.kycData.initiative, data.kycData.queries)
        }

    /**
     * Cast once, when the object is built, from the adapter passed to the constructor.
     */
    private val service: KycService = mRestAdapter.service as KycService
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
}
