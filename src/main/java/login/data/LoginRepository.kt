package login.data

import app.featureflags.result.ViewState
import com.quanerex.android.developer_mode.data.model.login.LoginUser

/**
 * Developer mode's test users: the saved ones and the session (written from LoginRepositoryImpl
 * and the login view models).
 */
interface LoginRepository {
    val logins: ViewState

    fun getLoggedUsername(function: (ViewState) -> Unit)

    fun login(name: String, username: String, password: String, loginWebView: Boolean, function: (ViewState) -> Unit)

    fun loginWithoutEmailCheck(name: String, username: String, password: String, function: (ViewState) -> Unit)

    fun removeLogin(loginUser: LoginUser)

    fun logout(function: (ViewState) -> Unit)
}
