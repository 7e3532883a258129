/*
 * Converts activity result codes into status strings, finishes an activity with a result, and
 * manages a listener's registration for the "transactional_finish" event through EventDispatcher.
 * finishTransactional always unsubscribes before subscribing.
 */
package app.activity

import android.app.Activity
import android.content.Intent
import app.events4.EventDispatcher
import app.reauth2.ReauthEventListener
import com.quanerex.android.commons.core.AbstractActivity

/**
 * Codes 2 and 3 get their own statuses; for example, 2 gives "retry", 3 gives "redirect", and 5 or
 * -2 gives "error".
 */
fun AbstractActivity.toResultStatus(resultCode: Int): String {
    return when (resultCode) {
        Activity.RESULT_OK -> "success"
        // RESULT_FIRST_USER (1) counts as a cancel, not as a custom code.
        Activity.RESULT_CANCELED, Activity.RESULT_FIRST_USER -> "cancel"
        else -> {
            if (resultCode != 2) {
                if (resultCode != 3) {
                    "error"
                } else {
                    "redirect"
                }
            } else {
                "retry"
            }
        }
    }
}

fun AbstractActivity.finishWithResult(resultCode: Int, data: Intent?) {
    // The result has to be set before finish() so that it reaches the calling activity.
    setResult(resultCode, data)
    finish()
}

fun AbstractActivity.finishTransactional(transactionalSubscriber: ReauthEventListener): Boolean {
    // Drop any earlier subscription so the subscriber is registered only once
    checkTransactionalFinish(transactionalSubscriber)
    return EventDispatcher.subscribe("transactional_finish", transactionalSubscriber)
}

fun AbstractActivity.checkTransactionalFinish(transactionalSubscriber: ReauthEventListener): Boolean {
    // Returns EventDispatcher's result as is.
    return EventDispatcher.unsubscribe("transactional_finish", transactionalSubscriber)
}
