/*
 * Holds everything a single sign-on request needs: the intent builder, event tracker, sender
 * strategy, pending intent and action.
 */
package singlesignon

import android.app.PendingIntent
import com.quanerex.android.authentication.SingleSignOnAction
import com.quanerex.android.authentication.SingleSignOnIntentBuilder
import app.service2.SsoIntentSender as IntentSenderStrategy
import app.tracking6.SsoTracker as SingleSignOnEventTracker

/**
 * The builder and tracker default to new instances, while the other three values must be supplied.
 */
data class SingleSignOnServiceResource(
    val singleSignOnIntentBuilder: SingleSignOnIntentBuilder = SingleSignOnIntentBuilder(),
    val singleSignOnEventTracker: SingleSignOnEventTracker = SingleSignOnEventTracker(),
    val serviceStrategy: IntentSenderStrategy,
    val pendingIntent: PendingIntent,
    val singleSignOnAction: SingleSignOnAction,
)
