/*
 * Shows a blocker screen driven by the "deeplink" intent extra. onCreate reads the extra once.
 * With a value, it wires an exit button and a continue button that opens the deeplink, makes both
 * finish the activity, and reports the start to the tracker. Otherwise an error screen covers the
 * content.
 */
package com.quanerex.android.security.native_reauth.ui.challenge

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import base.BaseActivity
import databinding.OnBoardingLayoutNativeReauthBinding
import app.errors2.ErrorScreenHelper
import tracking.OnBoardingTracker

class OnBoardingBlockerActivity : BaseActivity() {

    private var contentView: ViewGroup? = null

    private val binding by lazy { OnBoardingLayoutNativeReauthBinding.inflate(layoutInflater) }
    private val tracker by lazy { OnBoardingTracker() }

    private var deeplink: String? = null
    private var reauthId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fetched before setContentView; this window content frame later hosts the error screen.
        contentView = window.decorView.findViewById(android.R.id.content)
        setContentView(binding.root)

        deeplink = intent.getStringExtra("deeplink")
        // A missing or empty deeplink shows the error screen instead of wiring the buttons, and
        // skips tracking. The buttons it covers take no D-pad focus until its retry removes it.
        if (deeplink.isNullOrEmpty()) {
            binding.root.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            ErrorScreenHelper.showErrorScreen(
                contentView as ViewGroup,
                11,
                OnBoardingBlockerActivity::class.java.name,
                Throwable("deeplink null or empty"),
                View.OnClickListener { binding.root.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS }
            )
        } else {

            // Read only on the deeplink path; if the extra is absent, null goes to trackInit.
            reauthId = intent.getStringExtra("reauth_id")

            with(binding) {
                exitButton.setOnClickListener { finish() }
                continueButton.setOnClickListener {
                    // Any activity handling ACTION_VIEW for this URI may open it; finish then
                    // drops this blocker from the back stack.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)))
                    finish()
                }
                tracker.trackInit(reauthId)
            }
        }
    }

    companion object {
        const val NO_VALUE = 0
    }
}
