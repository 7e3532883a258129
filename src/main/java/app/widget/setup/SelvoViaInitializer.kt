/*
 * Decides on each refresh whether to enqueue a widget worker or call the repository's
 * checkLocalStorage. The choice depends on login state, the stored response's userId and a
 * first-request flag. The init block already runs refreshWidget, so the repository must be usable
 * at construction time.
 */
package app.widget.setup

import android.app.Application
import androidx.work.Constraints
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.portable_widget.models.SelvoViaData
import com.quanerex.android.portable_widget.utils.isCurrentOperator
import com.quanerex.android.portable_widget.utils.SelvoViaFlags
import com.quanerex.android.portable_widget.workers.SelvoViaWorker
import selvovia.SelvoViaRepository

class SelvoViaInitializer(private val context: Application) {
    /**
     * Created once per initializer with a fixed data argument, and shared by all methods.
     */
    private val widgetManager =
        SelvoViaRepository(context, SelvoViaData("configurer"))

    init {
        refreshWidget()
    }

    fun removeWidget() {
        // checkLocalStorage runs only when a stored widget response exists.
        if (widgetManager.getWidgetResponse() != null) {
            widgetManager.checkLocalStorage()
        }
    }

    fun refreshWidget() {
        if (Authentication.isLoggedIn()) {
            enqueueWidgetWorker()
        } else {
            removeWidget()
        }
    }

    fun enqueueWidgetWorker() {
        // With no stored response, isCurrentOperator receives a null userId. If that check fails,
        // removeWidget runs, but execution still continues to the enqueue check.
        if (!isCurrentOperator(widgetManager.getWidgetResponse()?.userId)) {
            removeWidget()
        }

        // For example, a logged-in user with the flag on and nothing stored gets one worker
        // enqueued, while an existing response skips enqueueing.
        if (SelvoViaFlags.isFirstRequestEnabled(context) &&
            widgetManager.getWidgetResponse() == null
        ) {
            // The empty Constraints builder adds no conditions, so the work may run without
            // waiting for network or charging.
            WorkManager.getInstance(context).enqueue(
                OneTimeWorkRequest.Builder(SelvoViaWorker::class.java)
                    .setConstraints(Constraints.Builder().build()).build()
            )
        }
    }
}
