/*
 * Sends logout calls to one of two sources: fetch hands a built request to LogoutUseCase and
 * returns its response body, while fetchLegacy passes a raw token to AuthRepositoryWrapper and
 * returns nothing.
 */
package data.remote

import app.logout.LogoutRequestBuilder
import auth.logout.AuthRepositoryWrapper
import auth.logout.LogoutUseCase
import com.quanerex.android.authentication.logout.domain.model.LogoutResponseBody

/**
 * Each source is a new default instance unless the caller passes one in.
 */
internal class RemoteRepository(
    private val remoteDataSource: LogoutUseCase = LogoutUseCase(),
    private val remoteLegacyDataSource: AuthRepositoryWrapper = AuthRepositoryWrapper()
) {
    suspend fun fetch(request: LogoutRequestBuilder): LogoutResponseBody {
        return remoteDataSource.logout(request)
    }

    suspend fun fetchLegacy(token: String): Unit {
        remoteLegacyDataSource.fetchData(token)
    }
}
