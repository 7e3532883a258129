package app.alnerix

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import app.events4.EventDispatcher
import app.events4.EventSubscriber
import app.intent2.PackageIntent
import developermode.di.DeveloperModeModule
import repository.RequestWatcherRepository
import repository.RequestWatcherRepositoryImpl

class AlneRixListener(private val context: Context, private val watcherRepository: RequestWatcherRepository) : EventSubscriber {
    init {
        EventDispatcher.subscribe("Developer Mode", this)
        EventDispatcher.subscribe("Request Watcher", this)
        // Exit always disables the watcher; the other two events apply the rows' state (onEvent).
        EventDispatcher.subscribe("request_watcher_exit", EventSubscriber { watcherRepository.disable() })
    }

    override fun onEvent(eventBundle: Bundle) {
        // The watcher takes the state the developer mode rows now give.
        val enabled = watcherRepository.toggle()
        // Broadcasts the new state before any screen is opened.
        EventDispatcher.dispatch("request_watcher", Bundle().apply { putBoolean("status", enabled) })
        if (enabled) {
            val intent: Intent = PackageIntent(context, Uri.parse("meli://request_watcher/watcher"))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    companion object {
        /**
         * Creates the listener and, on each app start, disables the watcher when overlays are not
         * permitted before handling the event.
         */
        fun register(context: Context) {
            val listener = AlneRixListener(
                context,
                RequestWatcherRepositoryImpl(DeveloperModeModule.provideDeveloperModeCache(context))
            )
            EventDispatcher.subscribeLifecycle { event: Lifecycle.Event? ->
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        // Without overlay permission (its widget draws over other apps) the
                        // watcher is switched off first.
                        if (!Settings.canDrawOverlays(context)) {
                            listener.watcherRepository.disable()
                        }
                        // Runs the same toggle as a dispatched event on every start: a watcher
                        // still on opens again.
                        listener.onEvent(Bundle())
                    }
                    else -> Unit
                }
            }
        }
    }
}
