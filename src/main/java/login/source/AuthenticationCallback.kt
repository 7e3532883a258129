package login.source

import app.featureflags.result.ViewState

/**
 * Told the outcome of an AuthenticationDataSource login (written from its callers).
 */
interface AuthenticationCallback {
    fun onSuccess(siteId: String, email: String)

    fun onError(result: ViewState)
}
