/*
 * Stores and reads an OTP delta time and group id in a private SharedPreferences file, with each
 * access serialized on one lock shared by all instances.
 */
package otp

import android.content.Context
import android.content.SharedPreferences

class OtpPreferences(private val context: Context) {

    fun hasGroupId(): Boolean {
        synchronized(LOCK) {
            return getPreferences().contains(OTP_GROUP_ID_PREF)
        }
    }

    fun getDeltaTime(): Long {
        synchronized(LOCK) {
            return getPreferences().getLong(OTP_DELTA_TIME_PREF, 0)
        }
    }

    fun getGroupId(): String {
        synchronized(LOCK) {
            // A missing key yields the default, so hasGroupId is what tells an unset id apart.
            return getPreferences().getString(OTP_GROUP_ID_PREF, "")!!
        }
    }

    fun setDeltaTime(deltaTime: Long) {
        synchronized(LOCK) {
            // apply updates memory at once and writes to disk later, so the lock covers only the
            // in-memory change.
            getPreferences().edit().putLong(OTP_DELTA_TIME_PREF, deltaTime).apply()
        }
    }

    fun setGroupId(groupId: String) {
        synchronized(LOCK) {
            getPreferences().edit().putString(OTP_GROUP_ID_PREF, groupId).apply()
        }
    }

    private fun getPreferences(): SharedPreferences {
        return context.getSharedPreferences(OTP_PREFERENCES, Context.MODE_PRIVATE)
    }

    companion object {
        const val OTP_DELTA_TIME_PREF = "otp.delta.time"
        const val OTP_GROUP_ID_PREF = "otp.group.id"
        const val OTP_PREFERENCES = "MELI_OTP_PREFERENCES"

        private val LOCK = Any()
    }
}
