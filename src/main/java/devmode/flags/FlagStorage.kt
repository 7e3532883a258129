package devmode.flags

/**
 * Whether a developer-mode feature is on (written from its callers: LeakCanaryInitializer's
 * repository).
 */
interface FlagStorage {
    fun isEnabled(): Boolean
}
