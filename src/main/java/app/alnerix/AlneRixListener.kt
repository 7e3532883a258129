package app.alnerix

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import app.events4.EventDispatcher
import app.events4.EventSubscriber
import navigation.DeepLinkIntent
import repository.RequestWatcherRepository
import repository.RequestWatcherRepositoryImpl
import storage.DeveloperModeStorage

class AlneRixListener(private val context: Context, private val watcherRepository: RequestWatcherRepository) : EventSubscriber {
    init {
        EventDispatcher.subscribe("Developer Mode", this)
        EventDispatcher.subscribe("Request Watcher", this)
        // Exit always disables the watcher, unlike the other two events, which toggle it.
        EventDispatcher.subscribe("request_watcher_exit", EventSubscriber { watcherRepository.disable() })
    }

    override fun onEvent(eventBundle: Bundle) {
        // Every event flips the state, so two deliveries in a row cancel out.
        val enabled = watcherRepository.toggle()
        // Broadcasts the new state before any screen is opened.
        EventDispatcher.post("request_watcher", Bundle().apply { putBoolean("status", enabled) })
        if (enabled) {
            val intent: Intent = DeepLinkIntent(context, Uri.parse("meli://request_watcher/watcher"))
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
                RequestWatcherRepositoryImpl(DeveloperModeStorage.instance.provide(context))
            )
            EventDispatcher.observeLifecycle { event: Lifecycle.Event? ->
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        // Without overlay permission the watcher is switched off first, so the
                        // following toggle turns it back on.
                        if (!Settings.canDrawOverlays(context)) {
                            listener.watcherRepository.disable()
                        }
                        // Runs the same toggle as a dispatched event on every start, so
                        // consecutive starts alternate the watcher on and off.
                        listener.onEvent(Bundle())
                    }
                    else -> Unit
                }
            }
        }
    }
}
