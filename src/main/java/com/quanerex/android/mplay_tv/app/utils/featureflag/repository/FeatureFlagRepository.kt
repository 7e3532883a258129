/*
 * Wraps the remote flag lookup so that any exception reads as the flag being off.
 */
package com.quanerex.android.mplay_tv.app.utils.featureflag.repository

import flagremote.FeatureFlagRemote

class FeatureFlagRepository(private val remote: FeatureFlagRemote) {

    suspend fun getFeatureFlag(flag: String): Boolean {
        return try {
            remote.getFeatureFlag(flag)
        } catch (e: Exception) {
            false
        }
    }
}
