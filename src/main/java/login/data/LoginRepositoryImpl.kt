/*
 * Manages saved logins and the current session by combining a LoginStore cache with an
 * authentication source. Results go back as ViewState values, either from the logins getter or
 * through the caller's callback. Both login paths first log out any existing session and then
 * authenticate; on success, the credentials are saved in the store. Removing a saved login also
 * ends the session when it belongs to the current user.
 */
package login.data

import app.featureflags.result.Choice
import app.featureflags.result.LoginError
import app.featureflags.result.ViewState
import app.login.LoginStore
import com.quanerex.android.developer_mode.data.model.login.LoginUser
import login.source.AuthenticationCallback
import login.source.AuthenticationDataSource
import login.source.LocalLoginDataSource

class LoginRepositoryImpl(
    private val cachedLoginDataSource: LoginStore,
    private val localDataSource: LocalLoginDataSource,
    private val authenticationDataSource: AuthenticationDataSource
) : LoginRepository {
    override val logins: ViewState
        get() {
            // Built afresh on each read from the values of the store's map; the keys are ignored.
            val loginItems: MutableCollection<LoginUser> = ArrayList()
            for ((_, loginUser) in cachedLoginDataSource.getLogins()) {
                loginItems.add(
                    loginUser
                )
            }
            // An empty store gives a NoSavedLogins error instead of an empty success list.
            return if (loginItems.isEmpty()) {
                ViewState.ViewStateError(
                    LoginError.NoSavedLogins
                )
            } else {
                ViewState.ViewStateSuccess(
                    loginItems
                )
            }
        }

    override fun getLoggedUsername(function: (ViewState) -> Unit) {
        val username = authenticationDataSource.getNickname()

        // A null nickname and an empty nickname both count as no logged user.
        if (!username.isNullOrEmpty()) {
            function.invoke(
                ViewState.ViewStateSuccess(
                    username
                )
            )
        } else {
            function.invoke(
                ViewState.ViewStateError(
                    LoginError.NoLoggedUser
                )
            )
        }
    }

    override fun login(name: String, username: String, password: String, loginWebView: Boolean, function: (ViewState) -> Unit) {

        // Logging out first means the new credentials replace any existing session.
        if (authenticationDataSource.isUserLogged()) {
            authenticationDataSource.logout()
        }

        authenticationDataSource.login(username, password, object : AuthenticationCallback {
            override fun onSuccess(siteId: String, email: String) {
                // Only test-user accounts are kept
                if (email.contains("@qa-accounts.example")) {
                    cachedLoginDataSource.saveLogin(LoginUser(name, username, password, siteId))
                    function.invoke(ViewState.ViewStateSuccess(Choice.LoggedIn))
                } else {
                    // The caller hears NotTestUser first, then the session just opened is logged
                    // out and nothing is saved.
                    function.invoke(ViewState.ViewStateError(LoginError.NotTestUser))
                    authenticationDataSource.logout()
                }
            }

            override fun onError(result: ViewState) {
                // The source's error ViewState is passed on unchanged, whereas
                // loginWithoutEmailCheck reports LoginFailed instead.
                function.invoke(result)
            }
        })
    }

    override fun loginWithoutEmailCheck(name: String, username: String, password: String, function: (ViewState) -> Unit) {
        if (authenticationDataSource.isUserLogged()) {
            authenticationDataSource.logout()
        }

        authenticationDataSource.login(username, password, object : AuthenticationCallback {
            override fun onSuccess(siteId: String, email: String) {
                // Every successful login is saved, whatever the email domain.
                cachedLoginDataSource.saveLogin(LoginUser(name, username, password, siteId))
                function.invoke(ViewState.ViewStateSuccess(Choice.LoggedIn))
            }

            override fun onError(result: ViewState) {
                function.invoke(ViewState.ViewStateError(LoginError.LoginFailed))
            }
        })
    }

    override fun removeLogin(loginUser: LoginUser) {
        // Compares the session nickname with the saved username, so removing the current user's
        // entry also ends the session.
        if (authenticationDataSource.getNickname() == loginUser.username) {
            authenticationDataSource.logout()
        }
        cachedLoginDataSource.removeLogin(loginUser)
    }

    override fun logout(function: (ViewState) -> Unit) {
        // When no user is logged in, the callback is never invoked.
        if (authenticationDataSource.isUserLogged()) {
            authenticationDataSource.logout()
            function.invoke(ViewState.ViewStateSuccess(Choice.LoggedOut))
        }
    }

}
