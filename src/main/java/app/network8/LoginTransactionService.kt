package app.network8

import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.LoginTransactionResponse
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.body.CompleteChallengeBody
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.body.LoginTransactionBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface LoginTransactionService {

    /**
     * An absolute URL here overrides the Retrofit base URL for this call only; the setting
     * mplay.login.tv.url points it at another login-tv host.
     */
    @POST
    suspend fun createTransaction(
        @Body body: LoginTransactionBody,
        @Url url: String = "${System.getProperty("mplay.login.tv.url") ?: "https://login-tv.vendor.example/login"}/transactions"
    ): Response<LoginTransactionResponse>

    /**
     * The URL is given at call time, so the challenge endpoint comes from the caller and not from
     * a fixed path.
     */
    @PUT
    suspend fun completeChallenge(
        @Url url: String,
        @Body body: CompleteChallengeBody
    ): Response<LoginTransactionResponse>
}
