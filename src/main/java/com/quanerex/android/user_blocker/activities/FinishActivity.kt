/*
 * Runs its whole job in onCreate: it reads the launch URI and extras, may queue a dismiss worker,
 * may store the deeplink, and tracks a FINISH event. It then starts the pending intent from
 * BlockerState, or the default deeplink as a fresh task. Last, it resets the shared state, setting
 * enabled from EXTRA_SHOULD_BLOCK.
 */
package com.quanerex.android.user_blocker.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.quanerex.android.user_blocker.utils.BlockerState
import com.quanerex.android.user_blocker.utils.ZalroLioPreferences
import com.quanerex.android.user_blocker.workers.ZalroLioDismissWorker
import app.intent.PackageIntent
import datasources.BlockerSession
import resources.UserBlockerStrings
import tracking.Tracker
import zalrolio.ZalroLioActivity

class FinishActivity : ZalroLioActivity() {

    override val trackingName: String?
        get() = null

    override val layoutResId: Int
        get() = 0

    override fun setUp() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing data URI and an absent dismiss parameter both give false.
        val dismissShield = intent.data?.getBooleanQueryParameter("dismiss", false) ?: false
        // This is null when the bundle or key is missing, and a non-Long value throws
        // ClassCastException.
        val expirationDate = (intent.getBundleExtra("extra_bundle_linkable")
            ?.get("extra_expiration_delay") as Long?)

        val defaultIntent = PackageIntent(this, Uri.parse(getString(UserBlockerStrings.defaultDeeplink))).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

        val intent = BlockerState.getSharedInstance().pendingIntent?.also {
            it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        } ?: defaultIntent

        // This comes from the chosen target, not from the launching intent, and is empty when the
        // target has no data.
        val deeplink = intent.data?.toString().orEmpty()
        handleDismiss(dismissShield)
        saveDeeplinkState(deeplink, expirationDate)
        // With no delay, the tracked duration is "0".
        val duration = (expirationDate ?: 0L).toString()

        Tracker.getInstance().trackEvent(
            "FINISH",
            null,
            mapOf(
                "deeplink" to deeplink,
                "dismiss_shield" to dismissShield.toString(),
                "duration" to duration
            )
        )

        startActivity(intent)

        overridePendingTransition(0, 0)

        // This runs after startActivity has taken the pending intent, so clearing it does not
        // affect the launch.
        BlockerState.getSharedInstance().apply {
            enabled = this@FinishActivity.intent.getBooleanExtra("EXTRA_SHOULD_BLOCK", false)
            dismissed = false
            pendingIntent = null
        }
    }

    /**
     * Work is queued only when dismiss is true, and flow_id is null if the bundle lacks it. With
     * empty constraints, the work has no conditions to wait for.
     */
    private fun handleDismiss(dismissShield: Boolean) {
        if (dismissShield) {
            val flowId = intent.getBundleExtra("extra_bundle_linkable")?.get("flow_id") as String?
            val data = Data
                .Builder()
                .putString("flow_id", flowId)
                .build()

            val workManager = WorkManager.getInstance()
            val worker = OneTimeWorkRequest
                .Builder(ZalroLioDismissWorker::class.java)
                .setInputData(data)
                .setConstraints(Constraints
                    .Builder()
                    .build())

            workManager.enqueue(worker.build())
        }
    }

    private fun saveDeeplinkState(deeplink: String, expirationDate: Long?) {
        // Saving needs both save_state=true on the launch URI and a non-null delay.
        val validDeeplinkToSave = intent.data?.getBooleanQueryParameter("save_state", false) == true
        if (validDeeplinkToSave && expirationDate != null) {
            val pref = ZalroLioPreferences.getInstance(applicationContext)
            BlockerSession(pref).saveDeeplink(deeplink, expirationDate)
        }
    }

    companion object {

        /**
         * The flag passed here becomes BlockerState.enabled in onCreate.
         */
        fun createIntent(context: Context, blockerEnabled: Boolean) =
            PackageIntent(context).setClass(context, FinishActivity::class.java).apply {
                putExtra("EXTRA_SHOULD_BLOCK", blockerEnabled)
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
    }
}
