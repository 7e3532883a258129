/*
 * Hands itself to the back-pressure and session strategy registries as soon as an instance is
 * constructed, and builds the widget initializer only later, when configure is called with a
 * context.
 */
package com.quanerex.android.portable_widget.configurable

import android.app.Application
import android.content.Context
import com.quanerex.android.configuration.manager.Configurable
import app.configuration.ConfigurableDefaults
import app.sessiontracking.SessionMarker
import app.sessiontracking.StrategyRegistry
import strategies.BackPressureStrategies
import strategies.BackPressureStrategy
import app.widget.setup.SelvoViaInitializer

class SelvoViaConfigurer : Configurable, SessionMarker, BackPressureStrategy {

  /**
   * Stays null until configure runs.
   */
  @JvmField
  var appHelper: SelvoViaInitializer? = null

  override fun getPriority(): Int = ConfigurableDefaults.defaultPriority(this)

  override fun configure(context: Context) {
    // The cast requires the context to be an Application; any other Context throws
    // ClassCastException.
    appHelper = SelvoViaInitializer(context as Application)
  }

  init {
    BackPressureStrategies.addStrategies(this)
    StrategyRegistry.registerStrategies(this)
  }
}
