/*
 * Builds the pieces of a server-side ad tracking use case, creating new objects on every call and
 * caching nothing. The request chain runs from WebServiceRequest, which yields the
 * TrackingService, through SSAITrackerRemoteImpl to the RemoteGateway that createTrackerUseCase
 * passes in as the repository. The use case also gets a logged-in flag from the inherited token
 * store, the site id, the asset id and the content type. provideEventTracker separately builds a
 * formatter from the context.
 */
package app.ads

import android.content.Context
import app.config3.SiteConfig
import app.content.mapping.ContentTypeResolver
import app.format.ContentTextFormatter
import app.format.TimeFormatter
import app.network.request.WebServiceRequest
import app.network10.ServiceFactory
import app.remote.RemoteGateway
import app.tracking.api.TrackingService
import auth2.AuthStorageProvider
import com.quanerex.android.mplay_tv.app.player.ads.ContentTypes
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.SSAITrackerRemoteImpl
import com.quanerex.android.mplay_tv.app.player.ads.ssai.domain.SSAITrackerUseCase
import com.quanerex.android.mplay_tv.app.utils.coremetric.MediaTailorMetricsHandler
import java.lang.ref.WeakReference

class AdsTrackerModule : AuthStorageProvider() {
    private fun createMetricsConfig(): ServiceFactory {
        return ServiceFactory()
    }

    /**
     * Returns null when no context is given; otherwise returns the site id that SiteConfig
     * resolves for it.
     */
    private fun getAppSource(context: Context?): String? {
        return context?.let { SiteConfig.resolveSiteId(it) }
    }

    internal fun provideRemote(): SSAITrackerRemoteImpl {
        return SSAITrackerRemoteImpl(provideSsaiService())
    }

    /**
     * The value from executeDefault is cast to TrackingService, so a result of another type throws
     * ClassCastException here.
     */
    fun provideSsaiService(): TrackingService {
        return WebServiceRequest(
            TrackingService::class.java,
            createMetricsConfig(),
        ).executeDefault() as TrackingService
    }

    fun provideSsaiRepository(): RemoteGateway {
        return RemoteGateway(provideRemote())
    }

    /**
     * The formatter holds the context only through a WeakReference, while TimeFormatter receives
     * the context itself.
     */
    fun provideEventTracker(context: Context): ContentTextFormatter {
        return ContentTextFormatter(
            context = WeakReference(context),
            typeResolver = ContentTypeResolver(),
            timeFormatter = TimeFormatter(context),
        )
    }

    fun createTrackerUseCase(
        context: Context,
        assetId: String?,
        contentType: ContentTypes,
    ): SSAITrackerUseCase {
        // sessionId is filled with the resolved site id, and isLogged is computed once here, so
        // later logins do not change it.
        return SSAITrackerUseCase(
            repository = provideSsaiRepository(),
            mediaTailorMetricsHandler = MediaTailorMetricsHandler(),
            isLogged = isTrackingEnabled(context = context),
            sessionId = getAppSource(context),
            assetId = assetId,
            contentType = contentType,
        )
    }

    /**
     * True only when the token store for this context holds a refresh token.
     */
    fun isTrackingEnabled(context: Context): Boolean {
        return getTokenStore(context).hasRefreshToken()
    }
}
