/*
 * Shows an exit prompt and reports the user's choice to the caller through a result code. onCreate
 * inflates the layout and registers a back handler. onStart gives the embedded ExitScreen
 * callbacks that set code 10 for accept or 11 for cancel and then finish the activity. Pressing
 * back finishes after a short pause without setting a code here.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.screen.exit

import galteren.handleProcessDeath
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ExitBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ExitActivity : FragmentActivity() {

    private var binding: ExitBinding? = null

    private var backPressedCallback: OnBackPressedCallback? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the helper returns true, onCreate stops here, so binding stays null and the later
        // binding steps do nothing.
        if (handleProcessDeath(savedInstanceState)) return
        binding = ExitBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        registerBackPressedCallback()
    }

    private fun registerBackPressedCallback() {
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                lifecycleScope.launch {
                    // Waits 200 ms on the lifecycle scope before finishing; the coroutine is
                    // cancelled if the activity is destroyed first.
                    delay(200)
                    finish()
                }
            }
        }.also {
            onBackPressedDispatcher.addCallback(this, it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        backPressedCallback?.remove()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        bindAttributes()
    }

    /**
     * Runs on every start, so the buttons get new callbacks each time the activity comes back to
     * the foreground.
     */
    private fun bindAttributes(): ExitBinding? = binding?.apply {
        exitScreen.setAttributes(
                AttrsExitScreen(
                        onAccept = { finishWithAccept(this@ExitActivity) },
                        onCancel = { finishWithCancel(this@ExitActivity) }
                )
        )
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ExitActivity::class.java)
        }
        private fun finishWithAccept(activity: ExitActivity) = activity.apply {
            setResult(10)
            finish()
        }
        private fun finishWithCancel(activity: ExitActivity) = activity.apply {
            setResult(11)
            finish()
        }
    }
}
