package datasource

import com.quanerex.android.remedy.dtos.ChallengeData

/**
 * A challenge service: reads the current challenge and posts the answer to it.
 */
interface ChallengeDataSource {
    suspend fun postChallenge(data: ChallengeData): Any?

    suspend fun getChallenge(data: ChallengeData): Any?
}
