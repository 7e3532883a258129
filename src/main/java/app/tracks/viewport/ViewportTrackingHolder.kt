package app.tracks.viewport

import android.content.Context
import app.network.request.WebServiceRequest
import app.network10.ServiceFactory
import app.tracking.remote.ViewportApi
import app.tracks.ViewportTracksRepository
import com.quanerex.android.mplay_tv.app.feature.home.feed.domain.tracks.viewport.data.remote.ViewportRemoteSource
import com.quanerex.android.mplay_tv.app.feature.home.feed.domain.tracks.viewport.data.remote.ViewportTrackingRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.home.feed.domain.tracks.viewport.domain.SendViewportTrackUseCase
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Singleton holder for viewport tracking components.
 *
 * This holder ensures that viewport tracking components are properly initialized once and reused
 * throughout the application lifecycle.
 */
object ViewportTrackingHolder {

    /**
     * Each cached part is kept separately, so a part built before a failure further down the chain
     * is reused on the next call instead of being built again.
     */
    @Volatile
    private var viewportApi: ViewportApi? = null

    @Volatile
    private var viewportRemote: ViewportRemoteSource? = null

    @Volatile
    private var viewportRepository: ViewportTracksRepository? = null

    @Volatile
    private var viewportScope: CoroutineScope? = null

    @Volatile
    private var useCase: SendViewportTrackUseCase? = null

    /**
     * Creates a new instance of ViewportApi using WebServiceRequest pattern.
     */
    private fun createApi(context: Context): ViewportApi {
        // The application context is used so that the holder, which lives for the whole process,
        // keeps no Activity alive.
        val request = WebServiceRequest(
            ViewportApi::class.java,
            ServiceFactory(),
            WeakReference(context.applicationContext)
        )
        return request.executeDefault() as ViewportApi
    }

    /**
     * Data dependency chain:
     * ViewportApi → RemoteSource → Repository → UseCase
     */
    fun getUseCase(context: Context): SendViewportTrackUseCase {
        // Double-checked locking: the first read skips the lock once built, and the second read
        // inside the lock stops two threads that both saw null from building two use cases.
        return useCase ?: synchronized(this) {
            useCase ?: run {
                // 1. Get or create ViewportApi (data source)
                val api = viewportApi ?: createApi(context).also {
                    viewportApi = it
                }

                // 2. Get or create RemoteSource (data access)
                val remote = viewportRemote ?: ViewportTrackingRemoteImpl(api).also {
                    viewportRemote = it
                }

                // 3. Get or create Repository (data management)
                val repo = viewportRepository ?: ViewportTracksRepository(remote).also {
                    viewportRepository = it
                }

                // 4. Create coroutine scope (lifecycle management)
                val ioScope = viewportScope ?: CoroutineScope(
                    SupervisorJob() + Dispatchers.Default
                ).also {
                    // SupervisorJob keeps one failed track send from cancelling the scope and its
                    // other sends; the scope is never cancelled here.
                    viewportScope = it
                }

                // 5. Create UseCase with all dependencies
                SendViewportTrackUseCase(repo, ioScope, Dispatchers.Default).also {
                    // Written last, so readers outside the lock never see a use case before its
                    // dependencies exist.
                    useCase = it
                }
            }
        }
    }
}
