/*
 * Builds each flow's view-model repository in the same way: a remote data source is made over a
 * shared network client, wrapped in the datasources interface its holder expects, and handed to
 * that holder's getInstance. The challenge and validation accessors go through the private
 * challenges and validations adapters, which forward each call to the remote and return its answer
 * as Any. The landing, congrats and IV accessors each write their own one-method adapter inline.
 * Every call makes a fresh remote and adapter, and the holder's getInstance decides what is kept.
 */
package result4

import app.remedy.datasource.ChallengeDataSourceSingleton
import app.remedy.datasource.CongratsDataSourceSingleton
import app.remedy.datasource.IvDataSourceSingleton
import app.remedy.datasource.LandingDataSourceSingleton
import app.remedy.datasource.ValidatorDataSourceSingleton
import com.quanerex.android.remedy.core.networking.BasicServiceClient
import com.quanerex.android.remedy.core.networking.TimeoutServiceClient
import com.quanerex.android.remedy.core.networking.UrlServiceClient
import com.quanerex.android.remedy.data.source.remote.IVRemoteDataSource
import com.quanerex.android.remedy.data.source.remote.KycChallengeRemoteDataSource
import com.quanerex.android.remedy.data.source.remote.KycCongratsRemoteDataSource
import com.quanerex.android.remedy.data.source.remote.KycLandingRemoteDataSource
import com.quanerex.android.remedy.data.source.remote.OuChallengeRemoteDataSource
import com.quanerex.android.remedy.data.source.remote.RemedyChallengeRemoteDataSource
import com.quanerex.android.remedy.dtos.ChallengeData
import com.quanerex.android.remedy.dtos.Validation
import com.quanerex.android.remedy.models.KycData
import datasource.ChallengeDataSource2
import datasources.ChallengeDataSource
import datasources.CongratsDataSource
import datasources.IvDataSource
import datasources.LandingDataSource
import datasources.ValidatorDataSource
import okhttp3.MultipartBody

/**
 * The repositories the KYC view models are built with, one per flow type: "remedy" talks to the
 * remedy engine (UrlServiceClient), "kyc" to the KYC middle end (TimeoutServiceClient), "uo" to
 * the unified-onboarding engine (BasicServiceClient). The clients are initialized by the remedy
 * screens before any view model is made.
 */
object ViewModelDependencies {

    @JvmStatic
    fun remedyMain(): ChallengeDataSourceSingleton =
        ChallengeDataSourceSingleton.getInstance(challenges(RemedyChallengeRemoteDataSource(UrlServiceClient.instance)))

    @JvmStatic
    fun kycMain(): ChallengeDataSourceSingleton =
        ChallengeDataSourceSingleton.getInstance(challenges(KycChallengeRemoteDataSource(TimeoutServiceClient.instance)))

    @JvmStatic
    fun uoMain(): ChallengeDataSourceSingleton =
        ChallengeDataSourceSingleton.getInstance(challenges(OuChallengeRemoteDataSource(BasicServiceClient.instance)))

    /**
     * The same remote class serves challenges and validations, so RemedyChallengeRemoteDataSource
     * must be both a datasource.ChallengeDataSource and a ChallengeDataSource2 for both accessors
     * to compile.
     */
    @JvmStatic
    fun validation(): ValidatorDataSourceSingleton =
        ValidatorDataSourceSingleton.getInstance(validations(RemedyChallengeRemoteDataSource(UrlServiceClient.instance)))

    /**
     * KycChallengeRemoteDataSource is likewise passed to both adapters, so it must implement both
     * remote interfaces.
     */
    @JvmStatic
    fun kycValidation(): ValidatorDataSourceSingleton =
        ValidatorDataSourceSingleton.getInstance(validations(KycChallengeRemoteDataSource(TimeoutServiceClient.instance)))

    @JvmStatic
    fun kycLanding(): LandingDataSourceSingleton {
        // The remote is made once, before the adapter, so every fetchLandingData call on that
        // adapter reuses it.
        val remote = KycLandingRemoteDataSource(TimeoutServiceClient.instance)
        return LandingDataSourceSingleton.getInstance(object : LandingDataSource {
            // The landing response is passed through untyped as Any, so the consumer must know its
            // shape.
            override suspend fun fetchLandingData(data: KycData): Any = remote.getLandingResponse(data)
        })
    }

    @JvmStatic
    fun kycCongrats(): CongratsDataSourceSingleton {
        val remote = KycCongratsRemoteDataSource(TimeoutServiceClient.instance)
        return CongratsDataSourceSingleton.getInstance(object : CongratsDataSource {
            override suspend fun submitKycData(data: KycData): Any = remote.getCongratsResponse(data)
        })
    }

    @JvmStatic
    fun iv(): IvDataSourceSingleton {
        val remote = IVRemoteDataSource(TimeoutServiceClient.instance)
        return IvDataSourceSingleton.getInstance(object : IvDataSource {
            // A null KycData throws NullPointerException at !!, so callers must always pass data
            // even though the interface allows null.
            override suspend fun submitIdentityVerification(data: KycData?, shots: List<MultipartBody.Part>, metadata: String): Any =
                remote.uploadFile(data!!, shots, metadata)
        })
    }

    /**
     * Through !!, a null from postChallenge or getChallenge throws NullPointerException, so
     * sendChallengeData and fetchChallengeData never return null.
     */
    private fun challenges(remote: datasource.ChallengeDataSource): ChallengeDataSource = object : ChallengeDataSource {
        override suspend fun sendChallengeData(data: ChallengeData): Any = remote.postChallenge(data)!!

        override suspend fun fetchChallengeData(data: ChallengeData): Any = remote.getChallenge(data)!!
    }

    /**
     * A null from postValidation also throws through !!, so validate never returns null.
     */
    private fun validations(remote: ChallengeDataSource2): ValidatorDataSource = object : ValidatorDataSource {
        override suspend fun validate(data: Validation): Any = remote.postValidation(data)!!
    }
}
