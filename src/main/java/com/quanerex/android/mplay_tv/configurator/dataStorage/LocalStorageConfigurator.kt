/*
 * Passes LoginEventRegistrar the context, the optional catalog providers, two KVS transaction
 * factories and a login check when configured, at priority 1. The login check is a lambda that
 * reads the isUserLogged property each time it runs. Replacing that property after configure
 * therefore still changes what the registrar sees, and by default the check reports false.
 */
package com.quanerex.android.mplay_tv.configurator.dataStorage

import android.content.Context
import com.quanerex.android.configuration.manager.Configurable
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsTransactionFactory2
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsTransactionFactory
import app.localstorage.LoginEventRegistrar
import app.routing.ParamsProvider

class LocalStorageConfigurator @JvmOverloads constructor(
    var catalogs: List<ParamsProvider>? = null,
    var isUserLogged: () -> Boolean = { defaultUserLogged() }): Configurable {

  companion object {

    private fun defaultUserLogged(): Boolean {
      return false
    }

    private fun checkUserLogged(service: LocalStorageConfigurator) = service.isUserLogged.invoke()
  }

  override fun configure(context: Context) = LoginEventRegistrar.initialize(
      context,
      catalogs,
      DefaultKvsTransactionFactory2(context),
      DefaultKvsTransactionFactory(context),
      { checkUserLogged(this) }
  )

  override fun getPriority() = 1

}
