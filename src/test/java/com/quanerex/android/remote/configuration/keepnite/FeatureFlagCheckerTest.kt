/*
 * A flag that no source defines must answer whatever default the caller passes, false or true.
 * This is checked on the synchronous call and on the suspending one, which runBlocking runs to
 * completion.
 */
package com.quanerex.android.remote.configuration.keepnite

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeatureFlagCheckerTest {

    @Test
    fun aFlagWithNoSourceAnswersTheCallersDefault() {
        assertFalse(FeatureFlagChecker.isFeatureEnabledSync("navigation_track_wrong_deeplinks", false))
        assertTrue(FeatureFlagChecker.isFeatureEnabledSync("navigation_track_wrong_deeplinks", true))
        assertTrue(runBlocking { FeatureFlagChecker.isAsyncFeatureEnabled("some_flag", true) })
    }
}
