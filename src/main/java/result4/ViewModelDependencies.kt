package result4

import app.remedy.datasource.ChallengeDataSourceSingleton
import app.remedy.datasource.ValidatorDataSourceSingleton
import com.quanerex.android.remedy.core.networking.UrlServiceClient
import com.quanerex.android.remedy.data.source.remote.RemedyChallengeRemoteDataSource
import com.quanerex.android.remedy.dtos.ChallengeData
import com.quanerex.android.remedy.dtos.Validation
import datasource.ChallengeDataSource2
import datasources.ChallengeDataSource
import datasources.ValidatorDataSource

/**
 * The repositories the KYC view models are built with, one per flow type. Each wraps the remote
 * data source of its service client (initialized by the remedy screens).
 */
object ViewModelDependencies {

    @JvmStatic
    fun remedyMain(): ChallengeDataSourceSingleton =
        ChallengeDataSourceSingleton.getInstance(challenges(RemedyChallengeRemoteDataSource(UrlServiceClient.instance)))

    @JvmStatic
    fun validation(): ValidatorDataSourceSingleton =
        ValidatorDataSourceSingleton.getInstance(validations(RemedyChallengeRemoteDataSource(UrlServiceClient.instance)))

    private fun challenges(remote: datasource.ChallengeDataSource): ChallengeDataSource = object : ChallengeDataSource {
        override suspend fun sendChallengeData(data: ChallengeData): Any = remote.postChallenge(data)!!

        override suspend fun fetchChallengeData(data: ChallengeData): Any = remote.getChallenge(data)!!
    }

    private fun validations(remote: ChallengeDataSource2): ValidatorDataSource = object : ValidatorDataSource {
        override suspend fun validate(data: Validation): Any = remote.postValidation(data)!!
    }
}
