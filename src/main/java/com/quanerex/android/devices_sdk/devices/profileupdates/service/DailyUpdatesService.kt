/*
 * Keeps a device profile ID fresh by fetching a new one at most once per interval.
 * processProfileUpdate checks shouldUpdateProfile, creates a session, sends a fingerprint and, on
 * success, saves the timestamp and the new ID, updates the in-memory profileId and sends an event.
 * A session update runs at the same time. initialize must run first, because every store call is
 * skipped while profileStore is null.
 */
package com.quanerex.android.devices_sdk.devices.profileupdates.service

import android.content.Context
import android.os.Bundle
import app.events3.EventBridge
import app.locale.SiteLocaleProvider
import com.quanerex.android.authentication.AuthenticationInstance
import com.quanerex.android.devices_sdk.devices.DeviceIdentifierManager
import com.quanerex.android.devices_sdk.devices.rest.fingerprint.FingerprintService
import com.quanerex.android.devices_sdk.devices.rest.session.SessionsService
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import devices.profile.ProfileIdStorage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

private const val DELETE_DEVICE_PROFILE_ID = "delete_device_profile_id"
private const val FEATURE_FLAG = "devicesdk_daily_updates_enabled"
/**
 * 24 × 60 × 60 × 1000 = 86,400,000 ms, which is one day.
 */
private const val DAILY_UPDATE_CHECK_INTERVAL_MS = 86400000L
private const val CONTEXT_NULL = "invalid_device_profile_id"
private const val CONTEXT_ACTION = "update_authentication"

object DailyUpdatesService {

    internal var profileStore: ProfileIdStorage? = null
    var profileId: String? = null
    private var dispatcher: CoroutineDispatcher = Dispatchers.IO
    private val deviceId = "${SiteLocaleProvider.getInstance().getSiteId()}"

    /**
     * The flag is read once, when the object is first used, and defaults to false.
     */
    var dailyUpdatesEnabled = FeatureFlagChecker.isFeatureEnabledSync(FEATURE_FLAG, false)

    internal var fingerprintService = FingerprintService()
    var sessionsService = SessionsService()

    fun initialize(ctx: Context): DailyUpdatesService {
        // Only the first call creates the store and loads the ID. Loading runs in the background,
        // so profileId can still be null right after this returns.
        if (profileStore == null) {
            profileStore = ProfileIdStorage(ctx.applicationContext)
            loadProfileId()
        }
        return this
    }

    fun loadProfileId(): Job = CoroutineScope(dispatcher).launch {
        // When the flag is off, the stored ID is ignored and the CONTEXT_NULL constant is used
        // instead.
        profileId = if (!dailyUpdatesEnabled) {
            CONTEXT_NULL
        } else {
            profileStore?.getProfileId()
        }
    }

    internal suspend fun processProfileUpdate(context: Context, attempt: Int?): Result<Unit> {
        return coroutineScope {
            if (!shouldUpdateProfile()) {
                return@coroutineScope Result.success(Unit)
            }

            val session = DeviceIdentifierManager.getInstance()
                .createSession(context.applicationContext)

            val fingerprintResult = fingerprintService.sendFingerprint(
                mobileDeviceProfileSession = session!!,
                section = CONTEXT_ACTION,
                attempt = attempt
            )

            // coroutineScope waits for this child before returning, even after an early failure
            // return. If the child throws, the whole call fails.
            launch {
                sessionsService.updateSession(deviceId)
            }

            if (fingerprintResult.isFailure) {
                return@coroutineScope Result.failure(
                    fingerprintResult.exceptionOrNull() ?: Exception("Fingerprint update failed")
                )
            }

            val newProfileId = fingerprintResult.getOrNull()
            if (newProfileId.isNullOrEmpty()) {
                return@coroutineScope Result.failure(Exception("Profile ID is null or empty"))
            }

            // The timestamp is saved before the ID, which lets shouldUpdateProfile see both once
            // this call finishes.
            storeLastUpdateTime()
            storeProfileId(newProfileId)
            profileId = newProfileId
            EventBridge.sendEvent(DELETE_DEVICE_PROFILE_ID, Bundle())

            return@coroutineScope Result.success(Unit)
        }
    }

    suspend fun storeProfileId(value: String) {
        profileStore?.setProfileId(value)
    }

    suspend fun storeLastUpdateTime() {
        profileStore?.setProfileIdLastUpdated(System.currentTimeMillis().toString())
    }

    // Updates only for a valid session with the flag on, and at most once per interval
    internal suspend fun shouldUpdateProfile(): Boolean {
        if (!dailyUpdatesEnabled || !AuthenticationInstance.isSessionValid()) return false

        val lastUpdated = profileStore?.getProfileIdLastUpdated()
        // A missing timestamp or ID forces an update. So does a null profileStore, because then
        // lastUpdated is null.
        if (lastUpdated.isNullOrEmpty()) return true

        val lastDeviceProfileId = profileStore?.getProfileId()
        if (lastDeviceProfileId.isNullOrEmpty()) return true

        // With a stored value of "1000" and a current time of 86,401,000, the gap is 86,400,000,
        // so this returns true.
        return System.currentTimeMillis() - lastUpdated.toLong() >= DAILY_UPDATE_CHECK_INTERVAL_MS
    }
}
