/*
 * Sets up the Melidata tracking singleton and also acts as its MeliDataTrackeable source of site,
 * app, user and device identity. configure stores a weak reference to the application context
 * before starting Melidata. getSite and getUniqueId read that reference and return an empty site
 * or a null id when it is unset or has been cleared.
 */
package com.quanerex.android.mplay_tv.configurator.telemetry

import android.content.Context
import com.quanerex.android.configuration.manager.Configurable
import com.quanerex.android.melidata.HttpTrackSender
import com.quanerex.android.melidata.MeliDataTrackeable
import com.quanerex.android.melidata.MeliDataTrackeableDefaults
import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.MockTrackSender
import com.quanerex.android.melidata.authtoken.MelidataAuthTokenRetriever
import com.quanerex.android.melidata.storage.MelidataStorageManager
import app.config3.SiteConfig
import holder.StringHolder
import app.resources.BooleanConstants
import java.lang.ref.WeakReference

class TelemetryConfigurator : Configurable, MeliDataTrackeable {

  private var contextRef: WeakReference<Context>? = null

  /** @suppress */
  override fun configure(context: Context) {
    // Storing the application context rather than the passed one keeps no activity reachable from
    // here, but the weak reference can still be cleared.
    contextRef = WeakReference(context.applicationContext)
    configureMelidata(context)
  }

  /** @suppress */
  override fun getPriority(): Int {
    return 4
  }

  fun getMelidata(): Melidata = Melidata.getInstance()

  fun configureMelidata(context: Context) {
    getMelidata().setIntegerSetting(5)
    getMelidata().authTokenRetriever = MelidataAuthTokenRetriever()
    if (BooleanConstants.TRACKING_ENABLED) {
      getMelidata().trackSender = HttpTrackSender()
    } else {
      getMelidata().trackSender = MockTrackSender()
    }
    getMelidata().logTracks = false
    // start comes last, so Melidata begins with the setting, token retriever and sender already
    // applied, and with this object as its trackeable.
    getMelidata().start(context, this)
  }

  /** @suppress */
  override fun getSite(): String = contextRef?.get()?.let {
    SiteConfig.resolveSiteId(it)
  }.orEmpty()


  /** @suppress */
  override fun getAppId(): String = "YOUR_APP_ID"

  /** @suppress */
  override fun getVersion(): String = "1.21.0"

  /** @suppress */
  override fun getBusiness(): String = "mercadoplay"

  /** @suppress */
  override fun getUserNickname(): String? = MeliDataTrackeableDefaults.getUserNickname(this)

  /** @suppress */
  override fun getUserId(): String? = StringHolder.INSTANCE.value

  /** @suppress */
  override fun getFlowId(): String = ""

  /** @suppress */
  override fun getUniqueId(): String? {
    return contextRef?.get()?.let {
      MelidataStorageManager.getUniqueIdFor(it)
    }
  }

  /** @suppress */
  override fun getRootId(): String? = MeliDataTrackeableDefaults.getRootId(this)

  /** @suppress */
  override fun getOperatorId(): String? = MeliDataTrackeableDefaults.getOperatorId(this)

  /** @suppress */
  override fun isOperatorSession(): Boolean = false

  /** @suppress */
  override fun getUserFingerprint(): String? = MeliDataTrackeableDefaults.getUserFingerprint(this)
}
