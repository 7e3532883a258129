package app.login.error2

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.datadispatcher.DataDispatcherBridge
import app.dispatcher.subscriber.EventSubscriber
import app.login.error2.state.LoginStateEvent
import app.login.tracking2.LoginTrackerFactory
import app.screenlock2.EventPublisher
import com.quanerex.android.login.error.ErrorConfig
import com.quanerex.android.login.error.LoginErrorEvent
import com.quanerex.android.login.event.LoginLoadingEvent

/**
 * The LoginErrorViewModel is a ViewModel that manages the error event system in the login flow.
 *
 * @property dispatcherProxy The EventPublisher interface provides a way to publish events to subscribers.
 * @property tracker used to track exception from [ErrorConfig].
 */
class LoginErrorViewModel(
    private val dispatcherProxy: EventPublisher = DataDispatcherBridge(),
    private val tracker: LoginTrackerFactory = LoginTrackerFactory()
) : ViewModel(), EventSubscriber {

    /**
     * ViewModel operations.
     */
    val events = MutableLiveData<LoginStateEvent>()

    /**
     * False in case of null or empty.
     */
    private fun String?.isNonEmpty(): Boolean = !isNullOrEmpty()

    private fun LoginErrorEvent.publish() {
        val bundle = Bundle().apply {
            // The event itself is the payload, so subscribers read it back under this key.
            putSerializable("login_error_event_key", this@publish)
        }
        dispatcherProxy.publish("login_error_event_topic", bundle)
    }

    /**
     * Subscribes before publishing so a loading Success sent back in reply to the catastrophic
     * event is not missed; the error is shown last, after both.
     */
    fun handleIntent(intent: Intent) {
        dispatcherProxy.subscribe("login_loading_event_topic", this)
        LoginErrorEvent.LoginCatastrophicEvent.publish()
        events.value = LoginStateEvent.ShowError(readErrorConfig(intent))
    }

    fun onErrorDismissed() {
        LoginErrorEvent.LoginErrorDismissedEvent.publish()
        events.value = LoginStateEvent.Empty
    }

    /**
     * Called on LoginLoadingEvent.
     */
    fun onLoadingSuccess() {
        // Unsubscribing here releases the subscription taken in handleIntent once loading succeeds;
        // onCleared releases it otherwise.
        dispatcherProxy.unsubscribe("login_loading_event_topic", this)
        events.value = LoginStateEvent.Empty
    }

    fun onRestart() {
        LoginErrorEvent.LoginRestartEvent.publish()
        events.value = LoginStateEvent.Empty
    }

    override fun onCleared() {
        dispatcherProxy.unsubscribe("login_loading_event_topic", this)
        super.onCleared()
    }

    /**
     * Reads a valid [ErrorConfig] from the intent, tracking its exception if present;
     * throws if it is missing.
     */
    fun readErrorConfig(intent: Intent): ErrorConfig {
        // A missing extra and an extra of another type both end in the same
        // IllegalArgumentException.
        val config = intent.getSerializableExtra("error_config") as? ErrorConfig
            ?: throw IllegalArgumentException("ErrorActivity: unable to get ErrorConfig from intent.")
        val exception = config.exceptionContent

        // Tracking happens only when the config carries an exception; a config without one is
        // returned untouched.
        if (exception != null) {
            val authId = intent.getStringExtra("authentication_id")
            // A null or empty authentication id selects the other tracker variant, and the raw
            // value is still passed on.
            tracker.createTracker(authId.isNonEmpty()).trackLoginError(exception, authId)
        }

        return config
    }

    /**
     * Only a Success payload ends the wait; any other loading event, or a bundle without the key,
     * is ignored and the subscription stays open.
     */
    override fun onEvent(bundle: Bundle) {
        // The class-typed getSerializable overload exists only from API 33, so older versions read
        // it untyped and narrow it with a safe cast.
        val success: LoginLoadingEvent.Success? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(
                    "login_loading_event_key",
                    LoginLoadingEvent.Success::class.java
                )
            } else {
                bundle.getSerializable("login_loading_event_key") as? LoginLoadingEvent.Success
            }
        if (success != null) onLoadingSuccess()
    }
}
