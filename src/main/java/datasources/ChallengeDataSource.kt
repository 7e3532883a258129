package datasources

import com.quanerex.android.remedy.dtos.ChallengeData

/**
 * What the challenge screens ask of their repository: the current challenge, and the answer sent.
 */
interface ChallengeDataSource {
    suspend fun sendChallengeData(data: ChallengeData): Any

    suspend fun fetchChallengeData(data: ChallengeData): Any
}
