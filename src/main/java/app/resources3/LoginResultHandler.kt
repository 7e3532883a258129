/*
 * Turns a login result bundle into a tracker callback and a lifecycle call on the listener. A
 * string event type equal to the success value reports "Success" and stops the listener. Anything
 * else, including a missing or non-string value, reports a canceled-login error map, starts the
 * listener and drops the tracker.
 */
package app.resources3

import android.os.Bundle
import android.text.TextUtils
import app.callback.UnaryFunction
import app.lifecycle.LifecycleListener
import app.webview.ResultCallback

/** Handles login event results. */
class LoginResultHandler(
    private val listener: LifecycleListener
) : UnaryFunction<Bundle> {

    private var tracker: ResultCallback? = null

    fun setTracker(tracker: ResultCallback?) {
        this.tracker = tracker
    }

    override fun invoke(result: Bundle) = handleLoginEvent(result)

    fun handleLoginEvent(result: Bundle) {
        val eventType = result.get(KEY_EVENT_TYPE)
        val type = eventType as? String

        if (!TextUtils.isEmpty(type) && VALUE_LOGIN_SUCCESS == type) {
            tracker?.onResult("Success", null)
            listener.onStop()
        } else {
            val errorMessage = HashMap<String, String>()
            errorMessage["cause"] = "login_canceled"
            tracker?.onResult(null, errorMessage)
            listener.onStart()
            // After a failure, later results reach no tracker until setTracker is called again.
            tracker = null
        }
    }

    companion object {
        private const val KEY_EVENT_TYPE = "event_type"
        private const val VALUE_LOGIN_SUCCESS = "login_success"
    }
}
