/*
 * Hooks the tracking library into the app process lifecycle: configure registers this object for
 * component callbacks and, once, as an observer of the process-wide lifecycle. Process ON_START
 * events call Melidata's onForeground, and ON_STOP events call its disableTracking. Stop events
 * arriving less than a second after the last handled one are ignored. Each handler catches
 * exceptions and logs them, so a failure is not passed back to the lifecycle dispatcher.
 */
package com.quanerex.android.melidata.configuration

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.quanerex.android.configuration.manager.Configurable
import app.configuration.ConfigurableDefaults
import com.quanerex.android.melidata.Melidata

class MelidataApplicationConfig :
  ComponentCallbacks2,
  LifecycleEventObserver,
  Configurable {

  // Whether the lifecycle observer is already registered, to avoid registering it twice
  private var observerRegistered = false

  // Last background event timestamp to avoid spamming events
  private var lastBackgroundTime = 0L
  /**
   * Window for the background debounce: if a stop is handled at t=5000, a stop at t=5800 is
   * dropped (800 < 1000) while one at t=6000 is handled.
   */
  private val debounceMillis = 1000L

  override fun getPriority() = ConfigurableDefaults.defaultPriority(this)

  /**
   * Component callbacks are registered again on every call, while the lifecycle observer is
   * guarded by observerRegistered.
   */
  override fun configure(context: Context) {
    // Register to receive ComponentCallbacks2 callbacks
    context.registerComponentCallbacks(this)
    registerLifecycleObserver()
  }

  override fun onConfigurationChanged(newConfig: Configuration) {}

  override fun onLowMemory() {}

  override fun onTrimMemory(level: Int) {}

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    try {
      when (event) {
        Lifecycle.Event.ON_START -> onAppForeground()
        Lifecycle.Event.ON_STOP -> onAppBackground()
        else -> {}  // ignore ON_CREATE, ON_RESUME, ON_PAUSE, ON_DESTROY, ON_ANY
      }
    } catch (e: Exception) {
      e.message?.let { Log.e("Error handling ProcessLifecycleOwner event", it) }
    }
  }

  internal fun onAppForeground() {
    try {
      Log.d("Melidata_Lifecycle", "App coming to foreground")
      Melidata.getInstance().onForeground()
    } catch (e: Exception) {
      e.message?.let {
        Log.e("Error handling application foreground", e.message)
      }
    }
  }

  /**
   * lastBackgroundTime moves only when an event is handled, so each dropped stop is measured
   * against the last handled one, not the previous dropped one.
   */
  internal fun onAppBackground() {
    try {
      val currentTime = System.currentTimeMillis()
      // Debounce rapid consecutive events (e.g. quick open/close)
      if (currentTime - lastBackgroundTime < debounceMillis) {
        Log.d("Melidata_Lifecycle", "Background event debounced")
        return
      }

      lastBackgroundTime = currentTime

      Log.d("Melidata_Lifecycle", "App going to background")
      Melidata.getInstance().disableTracking()
    } catch (e: Exception) {
      e.message?.let { Log.e("Error handling application background", it) }
    }
  }

  /**
   * The flag is set only after addObserver returns, so if it throws, a later configure call
   * retries the registration; a repeat call after success does nothing.
   */
  private fun registerLifecycleObserver() {
    if (!observerRegistered) {
      try {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        observerRegistered = true
        Log.d("Melidata_Lifecycle", "ProcessLifecycleOwner observer added successfully")
      } catch (e: Exception) {
        e.message?.let { Log.e("Failed to add ProcessLifecycleOwner observer", it) }
      }
    }
  }
}
