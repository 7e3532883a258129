/*
 * Builds a soft, intercepted logout request from the access token, the current request and any
 * available device ID and FS UUID, then sends it through the remote repository. On success it
 * returns the status string from the fetched result. Any exception thrown while building or
 * fetching produces the BLOCKED status description instead, so the caller always receives a
 * String.
 */
package com.quanerex.android.authentication.logout.domain.usecase

import android.content.Context
import app.logout.LogoutRequestBuilder
import logout2.LogoutClient
import com.quanerex.android.authentication.DeviceIdReader
import com.quanerex.android.authentication.FsUuidReader
import com.quanerex.android.authentication.logout.domain.model.LogoutMode
import com.quanerex.android.authentication.logout.domain.model.LogoutStatus
import com.quanerex.android.authentication.logout.domain.model.LogoutType
import okhttp3.Request
import data.remote.RemoteRepository
import retrofit2.HttpException
import auth.logout.LogoutUseCase

internal class LogoutInterceptedRemoteUseCase(context: Context) {
    private val remoteRepository = RemoteRepository(LogoutUseCase(LogoutClient()))
    private val fsUuidReader = FsUuidReader(context)
    private val deviceIdReader = DeviceIdReader()

    suspend operator fun invoke(accessToken: String?, currentRequest: Request?): String {
        return try {
            val builder = LogoutRequestBuilder()
            builder.setAccessToken(accessToken)
            builder.setType(LogoutType.INTERCEPTED)
            builder.setMode(LogoutMode.SOFT)
            builder.setRequest(currentRequest)

            // Identifiers are optional: when a reader returns null, its setter is skipped rather
            // than given null.
            deviceIdReader.getDeviceId()?.let {
                builder.setDeviceId(it)
            }

            fsUuidReader.getFsUuid()?.let {
                builder.setFtId(it)
            }

            remoteRepository.fetch(builder).status
        } catch (exception: HttpException) {
            blockedDescription
        } catch (exception: Exception) {
            blockedDescription
        }
    }

    companion object {
        /**
         * Read once and shared by both catch branches.
         */
        private val blockedDescription = LogoutStatus.BLOCKED.description
    }
}
