/*
 * Stores a Session as one string entry per field in a key-value team storage, and wipes those
 * entries on sign-out. save flattens the session into key-value pairs and passes each pair to
 * putResource. putResource picks one of two storages by the legacy flag, then writes the value or
 * clears the key when it is null. remove clears every key in both storages. Storage and
 * serialization failures are reported, never thrown to callers.
 */
package com.quanerex.android.authentication.session.domain.repository

import app.brivilix.CrashReporter
import app.session2.PrimarySession
import app.session2.SecondarySession
import app.session2.SessionSource
import app.tracking6.report
import com.quanerex.android.authentication.AccessTokenEnvelope
import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.session.domain.exception.SaveStorageValueException
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.commons.serialization.Parsers
import renrero.TeamLocalStorage
import java.nio.charset.Charset

/**
 * Each default storage wraps its own SessionSource, and all four can be injected.
 */
class SessionRepository(
    private val catalog: SessionSource = SecondarySession(),
    private val catalogLegacy: SessionSource = PrimarySession(),
    private val localDataSource: TeamLocalStorage = TeamLocalStorage(catalog),
    private val localDataSourceLegacy: TeamLocalStorage = TeamLocalStorage(catalogLegacy)
) {

    /**
     * Writes only to the storage chosen by isLegacyEnabled, and the other storage keeps what it
     * held. Each field is written on its own, so a failure on one key still leaves the rest
     * written.
     */
    suspend fun save(session: Session, isLegacyEnabled: Boolean) {
        // A null field clears its key instead of storing a value. Scopes are comma-joined, so an
        // empty list is stored as an empty string, not removed.
        val map = mapOf(
            ACCESS_TOKEN to session.accessToken,
            DEVICE_ID to session.deviceProfileId,
            USER_ID to session.userId,
            SITE_ID to session.siteId,
            NICKNAME to session.nickname,
            FIRSTNAME to session.firstName,
            LASTNAME to session.lastName,
            EMAIL to session.email,
            OPERATOR_ID to session.operatorId,
            ROOT_USER_ID to session.rootUserId,
            SCOPES to session.scopes?.joinToString(separator = ","),
            ACCESS_TOKEN_ENVELOPES to session.accessTokenEnvelopes?.let { serializeAccessTokenEnvelopes(it) }
        )

        map.forEach { (k, v) -> putResource(isLegacyEnabled, k, v) }
    }

    suspend fun remove() {
        // Clears both storages whichever one save last used, so no field survives in either.
        sessionKeys.forEach { putResource(true, it, null) }
        sessionKeys.forEach { putResource(false, it, null) }
    }

    // Writes the value, or clears the key when the value is null; failures are reported, not thrown.
    private suspend fun putResource(isLegacyEnabled: Boolean, key: String, value: String?) {
        runCatching {
            selectLocalDataSource(isLegacyEnabled).apply {
                if (value != null) updateTeamData(key, value) else clearTeamData(key)
            }
        }.onFailure { ex ->
            SaveStorageValueException(key, ex).report()
        }
    }

    private fun selectLocalDataSource(isLegacyEnabled: Boolean): TeamLocalStorage {
        return when (isLegacyEnabled) {
            true -> localDataSource
            else -> localDataSourceLegacy
        }
    }

    /**
     * Returns null for an empty list or on any serialization error, so save clears the key in both
     * cases. A null from toJson fails at !! and lands in the same catch, which sends the error to
     * the crash reporter.
     */
    private fun serializeAccessTokenEnvelopes(envelopes: List<AccessTokenEnvelope>): String? {
        return try {
            if (envelopes.isEmpty()) {
                null
            } else {
                Parsers.getDefault().toJson(envelopes)!!
                    .toByteArray(Charset.forName("UTF-8"))
                    .toString(Charset.forName("UTF-8"))
            }
        } catch (exception: Exception) {
            CrashReporter.recordException(
                TrackableException("Auth: error serializing access token envelopes.", exception)
            )
            null
        }
    }

    companion object {
        private const val ACCESS_TOKEN = "access_token"
        private const val DEVICE_ID = "device_id"
        private const val USER_ID = "user_id"
        private const val SITE_ID = "site_id"
        private const val NICKNAME = "nickname"
        private const val FIRSTNAME = "firstname"
        private const val LASTNAME = "lastname"
        private const val EMAIL = "email"
        private const val OPERATOR_ID = "operator_id"
        private const val ROOT_USER_ID = "root_user_id"
        private const val SCOPES = "scopes"
        private const val ACCESS_TOKEN_ENVELOPES = "access_token_envelopes"

        /**
         * Must hold every key save writes, because a key missing here would survive remove.
         */
        private val sessionKeys = listOf(
            ACCESS_TOKEN,
            DEVICE_ID,
            USER_ID,
            SITE_ID,
            NICKNAME,
            FIRSTNAME,
            LASTNAME,
            EMAIL,
            OPERATOR_ID,
            ROOT_USER_ID,
            SCOPES,
            ACCESS_TOKEN_ENVELOPES
        )
    }
}
