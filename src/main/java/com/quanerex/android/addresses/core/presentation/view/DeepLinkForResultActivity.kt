/*
 * Opens a deep link for result on behalf of a Flox flow and hands the outcome back to that flow.
 * launch puts the flow id and the DeepLinkForResultEventData into the intent. onCreate reads both
 * back and, on first creation only, starts the deep link. onActivityResult finishes this screen
 * and passes the result code and data to data.processResult, together with the Flox looked up in
 * FloxRegistry.
 */
package com.quanerex.android.addresses.core.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.net.toUri
import app.behaviours.BehaviourRegistry
import com.quanerex.android.addresses.core.framework.flox.events.data.DeepLinkForResultEventData
import com.quanerex.android.addresses.core.framework.flox.tracking.DontTrackMelidataConfiguration
import com.quanerex.android.analytics.AnalyticsBehaviour
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.flox.engine.FloxRegistry
import com.quanerex.android.melidata.behaviour.MelidataBehaviour
import navigation.DeeplinkOptions
import deeplink.DeeplinkRouter
import screen.DefaultScreenTracker

class DeepLinkForResultActivity : AbstractActivity() {
    lateinit var floxId: String
    lateinit var data: DeepLinkForResultEventData

    /**
     * The as? casts skip the setup when a behaviour is missing or of another type. Analytics gets
     * DefaultScreenTracker, and melidata gets DontTrackMelidataConfiguration.
     */
    override fun registerBehaviours(behaviourCollection: BehaviourRegistry) {
        super.registerBehaviours(behaviourCollection)

        (behaviourCollection
            .getBehaviour(AnalyticsBehaviour::class.java) as? AnalyticsBehaviour)
            ?.setScreenTracker(DefaultScreenTracker)

        (behaviourCollection
            .getBehaviour(MelidataBehaviour::class.java) as? MelidataBehaviour)
            ?.setConfiguration(DontTrackMelidataConfiguration)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both extras are required, so starting this activity other than through launch fails with
        // IllegalArgumentException.
        floxId = intent.extras?.getString(FLOX_ID_EXTRA) ?: throw IllegalArgumentException(ERROR_MESSAGE)
        data =
            intent.extras?.getSerializable(DATA_EXTRA) as? DeepLinkForResultEventData ?: throw IllegalArgumentException(ERROR_MESSAGE)

        // After recreation savedInstanceState is non-null, so the deep link is not opened a second
        // time while its result is still pending.
        if (savedInstanceState == null) {
            val options = DeeplinkOptions.Builder()
                .setMode(data.mode)
                .setExternal(data.isExternal)
                .build()
            val deeplink = DeeplinkRouter().apply { context = baseContext }
            startActivityForResult(deeplink.createIntent(data.url.toUri(), options), DEEP_LINK_FOR_RESULT_REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)
        // Compares requestCode with the constant, so results for any other request code are
        // ignored.
        when (DEEP_LINK_FOR_RESULT_REQUEST_CODE) {
            requestCode -> {
                // finish only schedules the closing, so the result is still forwarded. If the flow
                // is no longer registered, getFlox returns null and the result is dropped.
                finish()
                with(floxId) {
                    FloxRegistry.getFlox(this)?.let {
                        data.processResult(it, resultCode, resultData)
                    }
                }
            }
        }
    }

    companion object {
        private const val FLOX_ID_EXTRA = "FLOX_ID_EXTRA"
        private const val DATA_EXTRA = "DATA_EXTRA"
        private const val DEEP_LINK_FOR_RESULT_REQUEST_CODE = 9001
        private const val ERROR_MESSAGE = "Please start the activity with the start function."

        fun launch(
            context: Context,
            floxId: String,
            data: DeepLinkForResultEventData
        ) {
            val intent = Intent(context, DeepLinkForResultActivity::class.java)
            intent.putExtra(FLOX_ID_EXTRA, floxId)
            intent.putExtra(DATA_EXTRA, data)
            context.startActivity(intent)
        }
    }
}
