/*
 * Queues a one-time WorkManager job that uploads continue-watching data. It runs only while the
 * device is connected to a network. If building or queueing the request throws, the error goes to
 * analytics.
 */
package weltemex

import analytics.AnalyticsProvider
import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.quanerex.android.mplay_tv.app.continuewatching.worker.ContinuationUploadWorker
import java.lang.ref.WeakReference

class ContinuationUploadScheduler(
    private val contextRef: WeakReference<Context>?,
) {

    fun scheduleUpload() {
        // The context is held weakly, so nothing is scheduled once it has been collected or if no
        // reference was given.
        val context = contextRef?.get() ?: return

        try {
            // Uses the application context so WorkManager does not keep a short-lived context
            // alive.
            WorkManager.getInstance(context.applicationContext).enqueue(
                OneTimeWorkRequestBuilder<ContinuationUploadWorker>()
                    .setConstraints(createConstraints())
                    .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                    .addTag(CONTINUATION_CLUSTER_WORKER_TAG)
                    .build()
            )
        } catch (e: Exception) {
            // Any exception from getInstance, build or enqueue is logged here and not rethrown.
            AnalyticsProvider.getInstance().logError(ERROR_SETTING_UP_WORKER, e)
        }
    }

    /**
     * Only network connectivity is required; battery level and charging are explicitly not
     * constraints.
     */
    fun createConstraints(): Constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .setRequiresBatteryNotLow(false)
        .setRequiresCharging(false)
        .build()

    companion object {
        private const val CONTINUATION_CLUSTER_WORKER_TAG = "ContinuationUploadWorkerTag"
        private const val ERROR_SETTING_UP_WORKER = "error in setupWorkManagerForContinuationCluster"
    }
}
