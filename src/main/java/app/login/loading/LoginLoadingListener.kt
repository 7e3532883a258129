/*
 * Drives the login loading UI from bundled events: Loading shows the spinner, Success hides it,
 * and Error shows the error after a delay and reports a cancellation. The transactional flag picks
 * between transactional and login event names.
 */
package app.login.loading

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import app.dispatcher.subscriber.EventSubscriber
import app.events4.EventDispatcher
import app.screenlock2.EventPublisher
import com.quanerex.android.login.api.LoginRequestException
import com.quanerex.android.login.event.LoginLoadingEvent
import loginviews.LoginViewController
import loginviews.TransactionalViewController

class LoginLoadingListener(
    private val contentView: View,
    private val transactional: Boolean,
    private val spinnerHandler: LoginViewController,
    private val snackbarHandler: TransactionalViewController,
    private val skipSpinner: Boolean,
    private val dispatcherProxy: EventPublisher
) : EventSubscriber {

    fun showLoading() {
        // Dismissing first keeps an old error snackbar from showing alongside a new attempt; with
        // skipSpinner set, this dismissal is all that happens.
        snackbarHandler.dismiss()
        if (!skipSpinner) {
            spinnerHandler.showSpinner(contentView, true)
        }
    }

    private fun showErrorDelayed(exception: LoginRequestException) {
        // Runs 300 ms later on the main thread. It hides the spinner before showing the error,
        // then tracks transactional_cancelled or login_cancelled.
        Handler(Looper.getMainLooper()).postDelayed({
            spinnerHandler.hideSpinner(contentView)
            snackbarHandler.showError(contentView, exception)
            trackEvent(if (transactional) "transactional_cancelled" else "login_cancelled")
        }, 300L)
    }

    fun hideLoading() {
        spinnerHandler.hideSpinner(contentView)
    }

    fun trackEvent(eventType: String) {
        // Posting defers the dispatch even when this is called on the main thread. For example, a
        // non-transactional error sends login_finish with event_type login_cancelled to
        // EventDispatcher and sends the same bundle to auth_event_topic.
        Handler(Looper.getMainLooper()).post {
            val presentationBundle = Bundle().apply {
                putCharSequence("event_type", eventType)
            }
            EventDispatcher.dispatch(
                if (transactional) "transactional_finish" else "login_finish",
                presentationBundle
            )
            dispatcherProxy.publish("auth_event_topic", presentationBundle)
        }
    }

    override fun onEvent(bundle: Bundle) {
        // On API 33 and above this uses the typed getSerializable, and on older versions a safe
        // cast; a missing or mismatched value makes the method return early.
        val event = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable("login_loading_event_key", LoginLoadingEvent::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getSerializable("login_loading_event_key") as? LoginLoadingEvent
        } ?: return

        if (event is LoginLoadingEvent.Loading) {
            showLoading()
        } else if (event is LoginLoadingEvent.Success) {
            hideLoading()
        } else if (event is LoginLoadingEvent.Error) {
            showErrorDelayed(event.exception)
        }
    }

    companion object
}
