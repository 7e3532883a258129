/*
 * Displays an error screen for an STFUxException sent in the launching intent. onCreate sets the
 * inflated layout and then calls showException. That method reads the exception and the optional
 * retry URI, screen and detail extras, sends a tracking event, and attaches the error view built
 * from an ErrorConfig. A retry button appears only when a retry URI was supplied. Pressing it
 * starts that URI and closes this activity. If no readable exception is present, a
 * TrackableException goes to CrashReporter and the activity finishes.
 */
package com.quanerex.android.security_two_fa.core.error.presentation

import android.net.Uri
import android.os.Bundle
import android.view.View
import app.behaviours.BehaviourRegistry
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.login.SessionLessComponent
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.security_two_fa.core.error.domain.exception.STFUxException
import app.brivilix.CrashReporter
import databinding.StfErrorBinding
import error.screen.ErrorScreenAttacher
import app.intent2.PackageIntent
import security.twofactor.tracking.TwoFactorErrorTracker

class STFErrorActivity : AbstractActivity() {

    /**
     * These are set from intent extras in showException and stay null when the exception extra is
     * missing.
     */
    private var exception: STFUxException? = null
    private var screen: String? = null
    private var detail: String? = null
    private var retryUri: Uri? = null

    private val tracker = TwoFactorErrorTracker()
    private var trackingId: String? = null

    /**
     * Lazy, so inflation waits until setContentView in onCreate first reads it and layoutInflater
     * is usable.
     */
    private val binding by lazy {
        StfErrorBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        showException()
    }

    override fun registerBehaviours(behaviourCollection: BehaviourRegistry) {
        super.registerBehaviours(behaviourCollection)
        getComponent(SessionLessComponent::class.java)
    }

    private fun showException() {
        // The as? cast yields null both for a missing extra and for one of another type, and
        // either case goes to the run branch below.
        exception = intent.getSerializableExtra(EXTRA_EXCEPTION) as? STFUxException

        exception?.apply {
            retryUri = intent.getParcelableExtra(EXTRA_RETRY_LISTENER)
            screen = intent.getStringExtra(EXTRA_SCREEN)
            detail = intent.getStringExtra(EXTRA_DETAIL)

            val config = ErrorConfig(this, screen, detail)
            trackError(this)

            ErrorScreenAttacher.addErrorScreen(
                root = binding.stfErrorView,
                retryListener = createRetryListener(retryUri),
                errorCode = config.toTrackingEvent()
            )
        } ?: run {
            // No error view is attached on this path, so the activity closes right after
            // reporting.
            CrashReporter.recordException(TrackableException("STFErrorActivity: $EXTRA_EXCEPTION is required."))
            finish()
        }
    }

    private fun trackError(dataException: STFUxException) {
        trackingId = intent.getStringExtra(EXTRA_TRACKING_ID)
        // Tracking is skipped when errorCodeId is null, just as ErrorConfig then yields no
        // ErrorCodeContext.
        dataException.errorCodeId?.let { errorCode ->
            tracker.trackError(dataException.teamCodeId, errorCode, trackingId)
        }
    }

    private fun createRetryListener(uri: Uri?): View.OnClickListener? {
        // A null URI gives a null listener, which is passed on to ErrorScreenAttacher as is.
        return if (uri != null) {
            View.OnClickListener {
                startActivity(PackageIntent(this, uri))
                finish()
            }
        } else {
            null
        }
    }

    companion object {
        const val EXTRA_RETRY_LISTENER = "retryListener"
        const val EXTRA_EXCEPTION = "exception"
        const val EXTRA_SCREEN = "screen"
        const val EXTRA_DETAIL = "detail"

        private const val EXTRA_TRACKING_ID = "tracking_id"
    }
}
