/*
 * Obtains the device advertising ID from Google Play services on a background thread, retrying
 * while no usable ID comes back, and keeps it both in memory and through MelidataStorageManager.
 * startFetch sets the fetching flag and starts attempt 1, fetchInBackground queues each attempt on
 * one executor, and the flag is cleared once a chain succeeds or gives up. Readers use the
 * advertisingId getter, which falls back to the stored value while no ID is held in memory.
 */
package com.quanerex.android.melidata.storage

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.quanerex.android.melidata.utils.MelidataLogger
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.io.IOException
import java.util.concurrent.Executors

internal class AdvertisingIdFetcher(private var context: Context) {
    /**
     * True from startFetch until a chain of attempts ends, so calling startFetch again while a
     * chain runs starts nothing.
     */
    private var fetching = false
    private val executor = Executors.newSingleThreadExecutor()
    var advertisingId: String? = null
        get() {
            // An empty or null in-memory ID, including the null a failed attempt writes, is
            // refilled from storage on each read.
            if (TextUtils.isEmpty(field)) {
                field = MelidataStorageManager.loadAdvertisingId(context)
            }
            return field
        }
        private set

    fun fetchInBackground(attempts: Int) {
        // Each attempt, retries included, runs on this fetcher's shared single-thread executor.
        executor.execute {
            try {
                val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                val limitedAdTracking = advertisingIdInfo.isLimitAdTrackingEnabled
                if (limitedAdTracking) {
                    // The attempt count caps retries. A chain started at 1 retries through attempt
                    // 10, and the call with 11 stops, so at most 11 lookups run, with no delay
                    // between them.
                    if (attempts <= 10) {
                        fetchInBackground(attempts + 1)
                    } else {
                        fetching = false
                    }
                } else {
                    val id = advertisingIdInfo.id
                    advertisingId = id
                    if (id == null) {
                        if (attempts <= 10) {
                            fetchInBackground(attempts + 1)
                        } else {
                            fetching = false
                        }
                    } else {
                        fetching = false
                        MelidataStorageManager.storeAdvertisingId(context, id)
                    }
                }
            } catch (e: IOException) {
                Log.d(
                    "UUID",
                    "Connection to Google Play Services failed: " + e.message,
                    e
                )
                if (attempts <= 10) {
                    fetchInBackground(attempts + 1)
                } else {
                    fetching = false
                }
            } catch (e: GooglePlayServicesNotAvailableException) {
                Log.d(
                    "UUID",
                    "Google Play is not installed on this device: " + e.message,
                    e
                )
                // A missing Play services install ends the chain without a retry.
                fetching = false
            } catch (e: Exception) {
                MelidataLogger.warning("Error getting Advertising ID", e)
                fetching = false
            }
        }
    }

    fun startFetch() {
        if (!fetching) {
            fetching = true
            fetchInBackground(1)
        }
    }

    companion object
}
