/*
 * Chooses one of three login modes from a stored token and scope, then builds an event config
 * holding that mode, a topic and a success or cancelled event name. Callers store the credentials
 * with setCredentials first. resolveMode and buildEventConfig read that state on every call, so
 * later calls reflect the latest values.
 */
package app.login.event

import com.quanerex.android.login.shared.domain.model.LoginEventConfig
import com.quanerex.android.login.shared.domain.model.LoginMode

/**
 * Pure Kotlin class that resolves the login mode and generates the appropriate event config.
 * No Android dependencies.
 */
class LoginEventResolver {

    private var token: String? = null
    private var scope: String? = null

    fun setCredentials(
        token: String?,
        scope: String?
    ) {
        this.token = token
        this.scope = scope
    }

    /**
     * A non-empty token wins over any scope, so token "t" with scope "scp" still gives
     * TRANSACTIONAL. With neither, the mode is LOGIN.
     */
    fun resolveMode(): LoginMode = when {
        hasToken() -> LoginMode.TRANSACTIONAL
        hasScope() -> LoginMode.SCOPED
        else -> LoginMode.LOGIN
    }

    /**
     * Each mode has its own topic, and success chooses between that mode's success and cancelled
     * event names.
     */
    fun buildEventConfig(success: Boolean): LoginEventConfig = when (resolveMode()) {
        LoginMode.TRANSACTIONAL -> LoginEventConfig(
            loginMode = LoginMode.TRANSACTIONAL,
            loginTopic = "transactional_finish",
            eventType = if (success) SUCCESS_EVENT_TRANSACTIONAL else CANCELLED_EVENT_TRANSACTIONAL
        )

        LoginMode.SCOPED -> LoginEventConfig(
            loginMode = LoginMode.SCOPED,
            loginTopic = "scoped_finish",
            eventType = if (success) SUCCESS_EVENT_SCOPED else CANCELLED_EVENT_SCOPED
        )

        LoginMode.LOGIN -> LoginEventConfig(
            loginMode = LoginMode.LOGIN,
            loginTopic = "login_finish",
            eventType = if (success) SUCCESS_EVENT else CANCELLED_EVENT
        )
    }

    fun hasToken(): Boolean = !token.isNullOrEmpty()

    /**
     * The scope counts only if it contains "scp" somewhere, so a null scope gives false.
     */
    fun hasScope(): Boolean = scope?.contains("scp") ?: false

    /**
     * Gives the same result as buildEventConfig.
     */
    fun createEventConfig(success: Boolean): LoginEventConfig = buildEventConfig(success)

    companion object {
        private const val SUCCESS_EVENT_TRANSACTIONAL = "transactional_success"
        private const val CANCELLED_EVENT_TRANSACTIONAL = "transactional_cancelled"
        private const val SUCCESS_EVENT_SCOPED = "scoped_auth_success"
        private const val CANCELLED_EVENT_SCOPED = "scoped_auth_cancelled"
        private const val SUCCESS_EVENT = "login_success"
        private const val CANCELLED_EVENT = "login_cancelled"
    }
}
