package com.quanerex.android.authentication

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * Packs a single sign-on result into the bundle that SingleSignOnManager reads from its topic.
 */
class IntentResultBundler {
    fun toBundle(event: SingleSignOnIntentResultEvent): Bundle = bundleOf(EVENT_KEY to event)

    private companion object {
        const val EVENT_KEY = "single_sign_on_intent_result_event_key"
    }
}
