/*
 * Builds the player's DRM and network objects by direct construction, with no caching, so every
 * call creates new instances. createHttpRequestFactoryProvider calls
 * createPreprocessHttpRequestFactory, which calls provideDrmAuthenticationRepository. That in turn
 * calls provideDrmAuthenticationRemote, and then provideDrmService. provideDrmService builds the
 * PlayerContentApi from a fresh ServiceFactory and the token store from the inherited
 * getTokenStore. Because nothing is reused, two request factories never share a repository, remote
 * or DrmInfoStorage.
 */
package calrolin

import android.content.Context
import app.network.request.WebServiceRequest
import app.network10.ServiceFactory
import app.player.api.PlayerContentApi
import auth2.AuthStorageProvider
import com.quanerex.android.mplay_tv.app.player.playback.configurator.bitmovin.network.DashManifestPreprocessor
import com.quanerex.android.mplay_tv.app.player.playback.configurator.bitmovin.network.NetworkConfigurator
import com.quanerex.android.mplay_tv.app.player.playback.configurator.bitmovin.network.PreprocessHttpRequestFactory
import com.quanerex.android.mplay_tv.app.player.playback.configurator.drm.data.DrmAuthenticationDataRepository
import com.quanerex.android.mplay_tv.app.player.playback.configurator.drm.data.remote.DrmAuthenticationRemoteImpl
import storage.DrmInfoStorage
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope

/**
 * Creates the network and DRM dependencies used by the player's playback.
 */
class PlayerDependencyModule : AuthStorageProvider() {

    private fun provideApiFactory(): ServiceFactory {
        return ServiceFactory()
    }

    /**
     * Returns a new DrmInfoStorage on each call, which is passed as the factory's drmInfoStorage.
     */
    fun provideResponseMapper(): DrmInfoStorage {
        return DrmInfoStorage()
    }

    fun provideDrmAuthenticationRepository(
        context: Context,
    ): DrmAuthenticationDataRepository {
        val remoteDatasource = provideDrmAuthenticationRemote(context)
        return DrmAuthenticationDataRepository(
            remote = remoteDatasource,
        )
    }

    fun provideDrmAuthenticationRemote(context: Context): DrmAuthenticationRemoteImpl {
        val serviceToken = provideDrmService(context)
        return DrmAuthenticationRemoteImpl(serviceToken)
    }

    fun createHttpRequestFactoryProvider(
        wContext: WeakReference<Context?>,
        contentId: String,
        coroutineScope: CoroutineScope,
    ): NetworkConfigurator? {
        // If the weakly held context has already been cleared, this returns null and builds
        // nothing.
        return wContext.get()?.let { context ->
            NetworkConfigurator(
                factory = createPreprocessHttpRequestFactory(
                    context = context,
                    contentId = contentId,
                    coroutineScope = coroutineScope,
                ),
                manifestProcessor = provideNetworkConfig(),
            )
        }
    }

    fun createPreprocessHttpRequestFactory(
        context: Context,
        contentId: String,
        coroutineScope: CoroutineScope,
    ): PreprocessHttpRequestFactory {
        // Each factory gets its own repository chain, and so its own PlayerContentApi, plus its
        // own DrmInfoStorage.
        return PreprocessHttpRequestFactory(
            drmAuthenticationRepository = provideDrmAuthenticationRepository(
                context = context,
            ),
            drmInfoStorage = provideResponseMapper(),
            contentId = contentId,
            coroutineScope = coroutineScope,
        )
    }

    fun provideNetworkConfig(): DashManifestPreprocessor {
        return DashManifestPreprocessor()
    }

    /**
     * The context is passed only as a WeakReference. The cast throws ClassCastException if
     * executeDefault returns anything other than a PlayerContentApi.
     */
    fun provideDrmService(context: Context): PlayerContentApi {
        return WebServiceRequest(
            PlayerContentApi::class.java,
            provideApiFactory(),
            WeakReference(context),
            getTokenStore(context),
        ).executeDefault() as PlayerContentApi
    }
}
