/*
 * Typed accessors over the "debug_mode" preferences store for a debug flag, a level, a runner
 * flag, a string stored under "rester_rrn" and a mode. Each property reads or writes its key on
 * every access, with nothing cached in the object. The debug flag and runner flag default to false
 * and mode defaults to "sandbox". isRunnerEnabled has no setter here.
 */
package app.debug

import android.content.Context
import preferences.PreferencesStore

class DebugPreferences private constructor(context: Context) : PreferencesStore(context, "debug_mode") {

    var isDebugEnabled: Boolean
        get() = getBoolean("debug_is_enaled", false)
        set(debugEnabled) {
            putBoolean("debug_is_enaled", debugEnabled)
        }

    var level: Int
        get() = getInt("level")
        set(level) {
            putInt("level", level)
        }

    val isRunnerEnabled: Boolean
        get() = getBoolean("runner_is_enabled", false)

    var resterRrn: String
        get() = getString("rester_rrn")
        set(resterRRN) {
            putString("rester_rrn", resterRRN)
        }

    var mode: String
        get() = getString("mode", "sandbox")
        set(debugMode) {
            putString("mode", debugMode)
        }

    companion object Factory {
        // Never assigned, so every call creates a new instance
        private val instance: DebugPreferences? = null

        /**
         * Returns the companion itself, so callers holding factory reach obtain and getInstance.
         */
        val factory get() = this

        /**
         * Same result as getInstance.
         */
        fun obtain(context: Context): DebugPreferences = getInstance(context)

        @JvmStatic
        fun getInstance(context: Context): DebugPreferences {
            val cached = instance
            return if (cached == null) DebugPreferences(context) else cached
        }
    }

    /**
     * Tells a never-written flag apart from one stored as false, since isDebugEnabled returns
     * false in both cases.
     */
    fun hasDebugEnabledKey(): Boolean {
        return contains("debug_is_enaled")
    }
}
