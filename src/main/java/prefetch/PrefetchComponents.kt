/*
 * Holds shared prefetch wiring: a coroutine scope, request settings with validation enabled, and
 * replaceable factories for web views and storage managers.
 */
package prefetch

import android.content.Context
import app.callback.NullaryFunction
import app.callback.UnaryFunction
import settings.WebkitRequestSettings
import com.quanerex.android.mivitra.component.WebkitComponentView
import com.quanerex.android.mivitra.component.prefetch.storage.PrefetchStorage
import com.quanerex.android.mivitra.component.prefetch.storage.PrefetchStorageDataManager
import com.quanerex.android.mivitra.component.prefetch.storage.PrefetchStorageKvs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

object PrefetchComponents {

    /**
     * Every coroutine started in the scope runs as a child of this job, so cancelling it cancels
     * all of them.
     */
    private val parentJob = Job()

    private val scope = CoroutineScope(Dispatchers.Default + parentJob)

    private val requestSettings = WebkitRequestSettings()
        .apply { isRequestValidationEnabled = true }

    /**
     * The factory is a var so it can be swapped, for example in tests. By default it delegates to
     * createWebkitView.
     */
    var webViewFactory: UnaryFunction = { context -> createWebkitView(context) }


    var storageManagerFactory: NullaryFunction = { createStorageDataManager() }

    fun createWebkitView(context: Context): WebkitComponentView {
        return WebkitComponentView.create(context)
    }

    fun createStorageDataManager(): PrefetchStorageDataManager {
      return PrefetchStorageDataManager(PrefetchStorageKvs())
    }

    /**
     * Delegates to PrefetchStorage, which prefetches the id only if it has not already completed.
     */
    suspend fun readStoredItem(prefetchId: String) = PrefetchStorage.prefetchIfNotCompleted(prefetchId)


}
