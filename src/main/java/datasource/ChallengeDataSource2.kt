package datasource

import com.quanerex.android.remedy.dtos.Validation

/**
 * A challenge service that also validates single inputs remotely.
 */
interface ChallengeDataSource2 {
    suspend fun postValidation(validation: Validation): Any?
}
