/*
 * Wires together the objects behind SelreTixViewModel: a remote built on a ContentApi request, a
 * repository and use case, a mapper around a BFF interceptor, a track processor and one shared EPG
 * handler. getViewModel builds all of these through a SelreTixViewModelFactory on its first call
 * and caches the model. Later calls return the cached instance, whatever fragment, context or
 * parent they pass. The EPG handler is the only other state: it is created once and reused by the
 * use case, the BFF interceptor and the factory. Every other create method builds fresh objects on
 * each call.
 */
package selretix

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.vcp.remote.ContentApi
import auth2.AuthStorageProvider
import com.quanerex.android.mplay_tv.app.feature.vcp.data.VCPDataRepository
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.VCPRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.SelreTixUseCase
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.SelreTixViewModel
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.selretix.mapper.SelreTixBFFInterceptor
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.selretix.mapper.SelreTixMapper
import com.quanerex.android.mplay_tv.app.utils.taskscheduler.SingleTaskScheduler
import app.vcp.config.VcpRemoteConfig
import app.content.mapping.ContentTypeResolver
import app.live.epg.EpgListKt
import app.format.ContentTextFormatter
import app.format.TimeFormatter
import app.network.request.WebServiceRequest
import app.network10.ServiceFactory
import app.tracks.mapper.TrackItemMapper
import app.tracking7.EventTracker
import tracks.TrackProcessor
import java.lang.ref.WeakReference

class SelreTixModule : AuthStorageProvider() {

    private var viewModel: SelreTixViewModel? = null
    private var epgHandler: EpgListKt? = null

    private fun createContentTypeResolver(): ContentTypeResolver {
        return ContentTypeResolver()
    }

    /**
     * The !! holds because this class never sets the field back to null.
     */
    private fun getEpgHandler(): EpgListKt {
        if (epgHandler == null) {
            epgHandler = EpgListKt()
        }
        return epgHandler!!
    }

    private fun createDeviceInfo(context: Context): TimeFormatter {
        return TimeFormatter(context)
    }

    private fun createVcpRemote(context: Context): VCPRemoteImpl {
        return VCPRemoteImpl(
            createAuthService(context),
            VcpRemoteConfig.getConfig()
        )
    }

    private fun createDataRepository(context: Context): VCPDataRepository {
        return VCPDataRepository(createVcpRemote(context))
    }

    private fun createRequestFactory(): ServiceFactory {
        return ServiceFactory()
    }

    /**
     * Returns the shared EventTracker.Instance, which createTrackProcessor passes as the track
     * processor's second argument.
     */
    private fun getEnvironment(): EventTracker {
        return EventTracker.Instance
    }

    private fun createAuthService(context: Context): ContentApi {
        // The request gets the token store for this context and only a weak reference to the
        // context itself. The result of executeDefault is cast to ContentApi, which throws
        // ClassCastException if it is anything else.
        val tokenStore = getTokenStore(context)
        return WebServiceRequest(
            ContentApi::class.java,
            createRequestFactory(),
            WeakReference(context),
            tokenStore
        ).executeDefault() as ContentApi
    }

    fun createBffInterceptor(context: Context): SelreTixBFFInterceptor {
        return SelreTixBFFInterceptor(context, createContentTextFormatter(context), getEpgHandler())
    }

    fun createTrackProcessor(): TrackProcessor {
        return TrackProcessor(createProcessor(), getEnvironment())
    }

    /**
     * Each call creates a new BFF interceptor and content formatter, though both share the one EPG
     * handler.
     */
    fun createMapper(context: Context): SelreTixMapper {
        return SelreTixMapper(createBffInterceptor(context))
    }

    fun createTaskScheduler(): SingleTaskScheduler {
        return SingleTaskScheduler()
    }

    fun createContentTextFormatter(context: Context): ContentTextFormatter {
        return ContentTextFormatter(
            WeakReference(context),
            createContentTypeResolver(),
            createDeviceInfo(context)
        )
    }

    fun createUseCase(context: Context): SelreTixUseCase {
        return SelreTixUseCase(createDataRepository(context), getEpgHandler(), createTaskScheduler())
    }

    fun createProcessor(): TrackItemMapper {
        return TrackItemMapper()
    }

    fun getViewModel(
        fragment: Fragment,
        context: Context,
        vcptrackParent: VCPTrackParent?
    ): SelreTixViewModel {
        if (viewModel == null) {
            val factory = SelreTixViewModelFactory(
                createUseCase(context),
                createMapper(context),
                getEpgHandler(),
                createTrackProcessor(),
                vcptrackParent
            )
            // ViewModelProvider returns a model already held in the fragment's ViewModelStore, in
            // which case the factory is not used.
            viewModel = ViewModelProvider(fragment, factory).get(SelreTixViewModel::class.java)
        }
        return viewModel!!
    }
}
