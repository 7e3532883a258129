/*
 * Base activity for reauthentication screens: it creates a ReauthEventListener for the subclass's
 * tracking host and marks the collaborators shield behaviour as supported. It also offers helpers
 * to classify a reauth result, start the login deep link, build a result intent and return home.
 * startLoginFlow and stopTracking both hand the same listener to the transactional finish helpers.
 */
package com.quanerex.android.security.native_reauth.ui

import android.content.Intent
import androidx.core.net.toUri
import app.activity.checkTransactionalFinish
import app.activity.finishTransactional
import app.behaviours.BehaviourRegistry
import app.intent2.PackageIntent
import app.reauth2.ReauthEventListener
import app.reauth2.ReauthHost
import com.quanerex.android.collaborators.behaviours.CollaboratorsShieldBehaviour
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.security.native_reauth.domain.ReauthResult

abstract class ReauthBaseActivity : AbstractActivity() {
    /**
     * Built during base construction, before subclass fields exist, so trackingScreen must be
     * implemented as a getter or anything else readable at that point.
     */
    val tracker: ReauthEventListener = ReauthEventListener(trackingScreen)
    abstract val trackingScreen: ReauthHost

    override fun registerBehaviours(behaviourCollection: BehaviourRegistry) {
        super.registerBehaviours(behaviourCollection)
        (behaviourCollection.getBehaviour(CollaboratorsShieldBehaviour::class.java) as CollaboratorsShieldBehaviour?)?.setSupported(true)
    }

    fun resolveReauthStatus(reauthResult: ReauthResult, resultCode: Int): String {
        val isIdEmpty = reauthResult.reauthId.isNullOrEmpty()
        val isTokenEmpty = reauthResult.reauthToken.isNullOrEmpty()
        val noToken = resultCode == RESULT_OK && isTokenEmpty
        val noId = isIdEmpty
        val noIdToken = resultCode == RESULT_OK && isIdEmpty && isTokenEmpty

        // Order matters: noIdToken implies noToken, so it is checked first. With RESULT_OK and
        // both empty the answer is no_id_token; with RESULT_OK, an id and no token, no_token; with
        // RESULT_CANCELED and no id, no_id; with RESULT_CANCELED and an id, ok even without a
        // token.
        return when {
            noIdToken -> "no_id_token"
            noToken -> "no_token"
            noId -> "no_id"
            else -> "ok"
        }
    }

    fun startLoginFlow(transactionId: String?) {
        finishTransactional(tracker)
        startActivity(buildLoginIntent(transactionId))
    }

    private fun buildLoginIntent(transactionId: String?): Intent =
        PackageIntent(this, "%s?transactional_id=%s".format("meli://login", transactionId).toUri()).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

    fun buildResultIntent(reauthResult: ReauthResult): Intent = Intent().apply {
        putExtra(RESULT_EXTRA, reauthResult as java.io.Serializable)
    }

    open fun openHome() {
        val intent = PackageIntent(this, "mercadopago://home".toUri())
        // Assigning flags replaces any set before, so only FLAG_ACTIVITY_CLEAR_TOP applies.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    fun stopTracking() {
        checkTransactionalFinish(tracker)
    }

    companion object {
        const val TRANSACTION_ID_EXTRA = "transaction_id"
        const val OPERATION_ID_EXTRA = "operation_id"
        const val REAUTH_ID_EXTRA = "reauth_id"
        const val CALLBACK_EXTRA = "callback"
        const val CALLBACK_FOR_RESULT_EXTRA = "callback_for_result"
        const val RESULT_EXTRA = "reauth_result"
    }
}
