/*
 * Registers a fake authentication data source with AuthenticationUtils when configured, at
 * priority 4. The fake answers login state, user id, nickname and logout by passing each call to
 * Authentication, and returns a fixed login Uri.
 */
package com.quanerex.android.mplay_tv.configurator

import android.content.Context
import android.net.Uri
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.configuration.manager.Configurable
import com.quanerex.android.testing.basetestapp.authentication.AuthenticationDataSource
import com.quanerex.android.testing.basetestapp.authentication.AuthenticationUtils

class AuthenticationConfigurator : Configurable {

  /** @suppress */
  override fun configure(context: Context) {
    AuthenticationUtils.setup(FakeAuthenticationDataSource())
  }

  /** @suppress */
  override fun getPriority() = 4

  /**
   * getUserId and getNickname use !!, so they should only be called while Authentication reports a
   * user id and nickname; a null from either throws NullPointerException.
   */
  private class FakeAuthenticationDataSource : AuthenticationDataSource {

    override fun isUserLogged(): Boolean = Authentication.isLoggedIn()

    override fun getLoginUri(): Uri = Uri.parse("meli://login/fake")

    override fun getUserId(): String = Authentication.getUserId()!!

    override fun getNickname(): String = Authentication.getNickname()!!

    override fun logout() = Authentication.logout()

  }

}
