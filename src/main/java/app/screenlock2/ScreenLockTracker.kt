/*
 * Publishes a Bundle with the face-auth flag set to true through DataDispatcher, using one string
 * as both topic and key.
 */
package app.screenlock2

import android.os.Bundle
import com.quanerex.android.data_dispatcher.core.DataDispatcher

class ScreenLockTracker {

    fun trackFaceAuthUsed() {
        Bundle().apply {
            putBoolean(FACE_AUTH_USED, true)
        }.let {
            DataDispatcher.publish(FACE_AUTH_USED, it)
        }

    }

    companion object {
        private const val FACE_AUTH_USED = "screenlock_faceauth_used"
    }
}
