/*
 * Wires the ad network feature into the dependency container: each registration maps a type to a
 * factory lambda that builds it from a DependencyResolver. Remote template loading runs from two
 * attribute extractors through HttpTrackingAttributes, RemoteClient and AdnApiProvider to AdnApi,
 * AdnTemplateRemoteDataSource, the TemplateRepository and three template use cases. The same
 * RemoteClient type also feeds FileDownloadApiProvider for the tracker repository.
 * registerLocalDefinitions adds the video and splash storage chains to the same module. Because
 * each factory calls resolver.get only when it runs, dependencies are looked up at resolution
 * time, not at registration, so the order of register calls does not decide what a factory can
 * see.
 */
package advertising.adn.di

import app.di.DependencyContainer
import app.listeners.ListenerRegistry
import app.localstorage.StorageProvider as LocalStorageFacade
import app.logging.ContainerHolder
import app.routing.TeamId
import com.quanerex.android.advertising.adn.data.datasource.local.CacheRepositoryImpl
import com.quanerex.android.advertising.adn.data.datasource.local.storage.AdnCatalog
import com.quanerex.android.advertising.adn.data.datasource.local.storage.VideoStorageDataSource
import com.quanerex.android.advertising.adn.data.datasource.remote.AdnApi
import com.quanerex.android.advertising.adn.data.datasource.remote.AdnTemplateRemoteDataSource
import com.quanerex.android.advertising.adn.data.datasource.remote.FileDownloadApi
import com.quanerex.android.advertising.adn.data.datasource.remote.VideoApi
import com.quanerex.android.advertising.adn.data.datasource.remote.VideoRemoteDataSource
import com.quanerex.android.advertising.adn.data.repository.AdnRepositoryImp
import com.quanerex.android.advertising.adn.data.repository.TrackerRepositoryImp
import com.quanerex.android.advertising.adn.data.repository.VideoRepository
import com.quanerex.android.advertising.adn.domain.usecase.DeleteSplashDataUseCase
import com.quanerex.android.advertising.adn.domain.usecase.GetSplashDataUseCase
import com.quanerex.android.advertising.adn.domain.usecase.GetTemplateUseCase
import com.quanerex.android.advertising.adn.domain.usecase.GetTemplateV2UseCase
import com.quanerex.android.advertising.adn.domain.usecase.OldGetTemplateUseCase
import com.quanerex.android.advertising.adn.domain.usecase.SaveSplashDataUseCase
import com.quanerex.android.advertising.adn.domain.usecase.TraceServiceHolder
import com.quanerex.android.advertising.adn.domain.usecase.TrackThrottle
import com.quanerex.android.advertising.adn.domain.usecase.storage.SaveVideoUseCase
import com.quanerex.android.app_monitoring.core.services.tracer.TracerFactory
import com.quanerex.android.commons.serialization.GsonParser
import com.quanerex.android.local.storage.simpleKVS.SimpleKVS
import network.logging.HttpTrackingAttributes
import network.logging.RequestAttributeExtractor
import network.logging.ResponseAttributeExtractor
import api.ActionArgs
import api.AdnApiProvider
import api.FileDownloadApiProvider
import api.RemoteClient
import viewmodel.factory.ModuleBuilder
import resolution.DependencyResolver
import repository.SplashRepository
import repository.TemplateRepository
import repository.TrackerRepository

/**
 * Every factory here receives the resolver and hands it to a private builder below, and that
 * builder names the types it needs. Changing a dependency therefore means editing only that
 * builder, as long as every type it asks for can be resolved.
 */
val adnModule = DependencyContainer.module { module ->
    module.register(
        RemoteClient::class.java,
        factory = { resolver -> createRemoteApi(resolver) }
    )
    module.register(
        AdnApiProvider::class.java,
        factory = { resolver -> createRemoteDataSourceProvider(resolver) }
    )
    module.register(
        FileDownloadApiProvider::class.java,
        factory = { resolver -> createTemplateRemoteProvider(resolver) }
    )
    module.register(
        AdnApi::class.java,
        factory = { resolver -> createAdnApi(resolver) }
    )
    // FileDownloadApi is not built with a constructor: provideTrackerDataSource resolves
    // FileDownloadApiProvider and calls create() on it. Its network client therefore also starts
    // from the RemoteClient registration, the same one AdnApi uses.
    module.register(
        FileDownloadApi::class.java,
        factory = { resolver -> provideTrackerDataSource(resolver) }
    )
    module.register(
        GsonParser::class.java,
        factory = { resolver -> provideSerializer(resolver) }
    )
    module.register(
        HttpTrackingAttributes::class.java,
        factory = { resolver -> createRequestHandler(resolver) }
    )
    module.register(
        AdnTemplateRemoteDataSource::class.java,
        factory = { resolver -> createAdnTemplateRemoteDataSource(resolver) }
    )
    module.register(
        TemplateRepository::class.java,
        factory = { resolver -> createAdnRepository(resolver) }
    )
    module.register(
        GetTemplateUseCase::class.java,
        factory = { resolver -> createGetTemplateUseCase(resolver) }
    )
    module.register(
        OldGetTemplateUseCase::class.java,
        factory = { resolver -> createOldGetTemplateUseCase(resolver) }
    )
    module.register(
        GetTemplateV2UseCase::class.java,
        factory = { resolver -> createGetTemplateV2UseCase(resolver) }
    )
    module.register(
        RequestAttributeExtractor::class.java,
        factory = { resolver -> createDefaultComponent(resolver) }
    )
    module.register(
        ResponseAttributeExtractor::class.java,
        factory = { resolver -> createDefaultDependency(resolver) }
    )
    // ListenerRegistry and TracerFactory are not constructed here; their builders return
    // ContainerHolder.settings and ContainerHolder.traces and ignore the resolver.
    module.register(
        ListenerRegistry::class.java,
        factory = { resolver -> createServiceGateway(resolver) }
    )
    module.register(
        TracerFactory::class.java,
        factory = { resolver -> createTracer(resolver) }
    )
    module.register(
        TrackerRepository::class.java,
        factory = { resolver -> createTrackerRepository(resolver) }
    )
    // TraceServiceHolder takes ContainerHolder.traces directly rather than resolving
    // TracerFactory. Replacing the TracerFactory registration would not change what this holder
    // receives.
    module.register(
        TraceServiceHolder::class.java,
        factory = { resolver -> createTrackerUseCase(resolver) }
    )
    // Called with the module builder as receiver, so the local storage, video and splash
    // definitions land in this same module and resolve alongside the remote ones.
    module.registerLocalDefinitions()
}

/**
 * RemoteClient is built on HttpTrackingAttributes, so resolving it also resolves both attribute
 * extractors through createRequestHandler.
 */
private fun createRemoteApi(resolver: DependencyResolver): RemoteClient =
    RemoteClient(
        resolver.get(HttpTrackingAttributes::class.java)
    )

/**
 * AdnApiProvider and FileDownloadApiProvider are each built from a resolved RemoteClient, which is
 * the only argument either provider receives.
 */
private fun createRemoteDataSourceProvider(resolver: DependencyResolver): AdnApiProvider =
    AdnApiProvider(
        resolver.get(RemoteClient::class.java)
    )

/**
 * OldGetTemplateUseCase, GetTemplateV2UseCase and GetTemplateUseCase all take the same
 * TemplateRepository type, and createAdnRepository fills that type with AdnRepositoryImp.
 */
private fun createOldGetTemplateUseCase(resolver: DependencyResolver): OldGetTemplateUseCase =
    OldGetTemplateUseCase(
        resolver.get(TemplateRepository::class.java)
    )

private fun createGetTemplateV2UseCase(resolver: DependencyResolver): GetTemplateV2UseCase =
    GetTemplateV2UseCase(
        resolver.get(TemplateRepository::class.java)
    )

/**
 * The extractors take no constructor arguments; the resolver parameter exists only to match the
 * factory signature, hence the suppression.
 */
private fun createDefaultComponent(@Suppress("UNUSED_PARAMETER") resolver: DependencyResolver): RequestAttributeExtractor =
    RequestAttributeExtractor()

private fun createDefaultDependency(@Suppress("UNUSED_PARAMETER") resolver: DependencyResolver): ResponseAttributeExtractor =
    ResponseAttributeExtractor()

private fun createServiceGateway(@Suppress("UNUSED_PARAMETER") resolver: DependencyResolver): ListenerRegistry =
    ContainerHolder.settings

private fun createTracer(@Suppress("UNUSED_PARAMETER") resolver: DependencyResolver): TracerFactory =
    ContainerHolder.traces

/**
 * Tracker calls go through FileDownloadApi rather than AdnApi, although both start from
 * RemoteClient.
 */
private fun createTrackerRepository(resolver: DependencyResolver): TrackerRepository = TrackerRepositoryImp(
    resolver.get(FileDownloadApi::class.java)
)

private fun createTrackerUseCase(@Suppress("UNUSED_PARAMETER") resolver: DependencyResolver): TraceServiceHolder =
    TraceServiceHolder(
        ContainerHolder.traces
    )

private fun createTemplateRemoteProvider(resolver: DependencyResolver): FileDownloadApiProvider =
    FileDownloadApiProvider(
        resolver.get(RemoteClient::class.java)
    )

private fun provideTrackerDataSource(resolver: DependencyResolver): FileDownloadApi =
    resolver.get(FileDownloadApiProvider::class.java).create()

/**
 * AdnApi comes from the provider's create() rather than a constructor, and each run of this
 * factory calls create() once.
 */
private fun createAdnApi(resolver: DependencyResolver): AdnApi =
    resolver.get(AdnApiProvider::class.java).create()

/**
 * The serializer is whatever GsonParser.getInstance() returns, and it reaches
 * AdnTemplateRemoteDataSource through this registration.
 */
private fun provideSerializer(@Suppress("UNUSED_PARAMETER") resolver: DependencyResolver): GsonParser {
    return GsonParser.getInstance()
}

/**
 * Request and response extractors are resolved separately, so either one can be swapped by
 * changing its own registration.
 */
private fun createRequestHandler(resolver: DependencyResolver): HttpTrackingAttributes {
    return HttpTrackingAttributes(
        resolver.get(RequestAttributeExtractor::class.java),
        resolver.get(ResponseAttributeExtractor::class.java)
    )
}

/**
 * Pairs the AdnApi used for fetching with the GsonParser passed alongside it.
 */
private fun createAdnTemplateRemoteDataSource(resolver: DependencyResolver): AdnTemplateRemoteDataSource {
    return AdnTemplateRemoteDataSource(
        resolver.get(AdnApi::class.java),
        resolver.get(GsonParser::class.java)
    )
}

private fun createAdnRepository(resolver: DependencyResolver): TemplateRepository {
    return AdnRepositoryImp(
        resolver.get(AdnTemplateRemoteDataSource::class.java)
    )
}

private fun createGetTemplateUseCase(resolver: DependencyResolver): GetTemplateUseCase {
    return GetTemplateUseCase(
        resolver.get(TemplateRepository::class.java)
    )
}

/**
 * Holds the storage-side definitions. Video data flows from AdnCatalog and VideoApi into
 * VideoRepository and SaveVideoUseCase. Splash data flows from a SimpleKVS through
 * CacheRepositoryImpl into the save, get and delete splash use cases. The function is public, so
 * it can also be applied to a builder other than the one in adnModule.
 */
fun ModuleBuilder.registerLocalDefinitions() {
    register(
        AdnCatalog::class.java,
        factory = { resolver -> createAdnLocalStorage(resolver) }
    )
    register(
        SimpleKVS::class.java,
        factory = { resolver -> createSimpleKvs(resolver) }
    )
    // VideoApi comes from ActionArgs().create() and does not resolve RemoteClient from the
    // container. The HttpTrackingAttributes setup above is therefore not part of its construction.
    register(
        VideoApi::class.java,
        factory = { resolver -> createRemoteClient(resolver) }
    )
    register(
        VideoStorageDataSource::class.java,
        factory = { resolver -> createLocalStorageWrapper(resolver) }
    )
    register(
        VideoRemoteDataSource::class.java,
        factory = { resolver -> createVideoRemoteDataSource(resolver) }
    )
    register(
        VideoRepository::class.java,
        factory = { resolver -> createVideoRepository(resolver) }
    )
    register(
        SplashRepository::class.java,
        factory = { resolver -> createCacheRepository(resolver) }
    )
    register(
        SaveVideoUseCase::class.java,
        factory = { resolver -> createSaveVideoUseCase(resolver) }
    )
    register(
        SaveSplashDataUseCase::class.java,
        factory = { resolver -> createSaveSplashDataUseCase(resolver) }
    )
    register(
        GetSplashDataUseCase::class.java,
        factory = { resolver -> createGetSplashDataUseCase(resolver) }
    )
    register(
        DeleteSplashDataUseCase::class.java,
        factory = { resolver -> createDeleteSplashDataUseCase(resolver) }
    )
    register(
        TrackThrottle::class.java,
        factory = { resolver -> createDefaultTemplateUseCase(resolver) }
    )
}

private fun createAdnLocalStorage(@Suppress("UNUSED_PARAMETER") resolver: DependencyResolver): AdnCatalog {
    return AdnCatalog()
}

private fun createSimpleKvs(@Suppress("UNUSED_PARAMETER") resolver: DependencyResolver): SimpleKVS {
    // The store is created through LocalStorageFacade with TeamId("advertising.adn") and false,
    // and the splash use cases all reach it only through CacheRepositoryImpl.
    return LocalStorageFacade.createSimpleKVS(TeamId("advertising.adn"), false)
}

private fun createRemoteClient(@Suppress("UNUSED_PARAMETER") resolver: DependencyResolver): VideoApi {
    return ActionArgs().create()
}

private fun createLocalStorageWrapper(resolver: DependencyResolver): VideoStorageDataSource {
    return VideoStorageDataSource(resolver.get(AdnCatalog::class.java))
}

private fun createVideoRemoteDataSource(resolver: DependencyResolver): VideoRemoteDataSource {
    return VideoRemoteDataSource(resolver.get(VideoApi::class.java))
}

/**
 * VideoRepository needs both the local VideoStorageDataSource, which wraps AdnCatalog, and the
 * VideoRemoteDataSource over VideoApi.
 */
private fun createVideoRepository(resolver: DependencyResolver): VideoRepository {
    return VideoRepository(
        resolver.get(VideoStorageDataSource::class.java),
        resolver.get(VideoRemoteDataSource::class.java)
    )
}

/**
 * SplashRepository is implemented by CacheRepositoryImpl over the SimpleKVS. The save, get and
 * delete splash use cases all resolve this same type, so changing the implementation here changes
 * it for all three.
 */
private fun createCacheRepository(resolver: DependencyResolver): SplashRepository {
    return CacheRepositoryImpl(resolver.get(SimpleKVS::class.java))
}

private fun createSaveVideoUseCase(resolver: DependencyResolver): SaveVideoUseCase {
    return SaveVideoUseCase(resolver.get(VideoRepository::class.java))
}

private fun createSaveSplashDataUseCase(resolver: DependencyResolver): SaveSplashDataUseCase {
    return SaveSplashDataUseCase(resolver.get(SplashRepository::class.java))
}

private fun createGetSplashDataUseCase(resolver: DependencyResolver): GetSplashDataUseCase {
    return GetSplashDataUseCase(resolver.get(SplashRepository::class.java))
}

private fun createDeleteSplashDataUseCase(resolver: DependencyResolver): DeleteSplashDataUseCase {
    return DeleteSplashDataUseCase(resolver.get(SplashRepository::class.java))
}

/**
 * TrackThrottle takes no arguments, and its return type is inferred from the constructor call,
 * whereas every other builder in this file declares its return type.
 */
private fun createDefaultTemplateUseCase(@Suppress("UNUSED_PARAMETER") resolver: DependencyResolver) =
    TrackThrottle()
