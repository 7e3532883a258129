package developermode

/**
 * Whether a developer-mode environment configuration is on (written from its callers).
 */
interface EnvironmentCheck {
    fun isEnabled(): Boolean
}
