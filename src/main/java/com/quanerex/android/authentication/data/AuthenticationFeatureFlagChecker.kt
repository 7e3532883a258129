/*
 * Answers whether a named feature is on for an optional session, using its own repository built
 * over a remote data source and service holder. It passes the session's access token along when
 * there is one.
 */
package com.quanerex.android.authentication.data

import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.data.repository.FeatureFlagRepository
import com.quanerex.android.authentication.data.source.FeatureFlagRemoteDataSource
import com.quanerex.android.authentication.networking.IgniteServiceHolder
import kotlin.coroutines.cancellation.CancellationException

internal class AuthenticationFeatureFlagChecker {

    private val repository = FeatureFlagRepository(FeatureFlagRemoteDataSource(IgniteServiceHolder()))

    internal suspend fun isFeatureEnabled(
        featureName: String,
        default: Boolean,
        session: Session?
    ): Boolean {
        // Any failure while asking the service falls back to the given default; cancellation is passed on.
        return try {
            // A null session sends a null token, so the data source makes only the public request.
            repository.isFeatureEnabled(featureName, default, session?.accessToken).status
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            default
        }
    }

}
