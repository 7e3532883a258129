/*
 * Wires the search screen's dependencies by hand, and most provide methods construct a new object
 * on every call. createSearchViewModel gathers a repository, results mapper, history use case and
 * tracker into SearchViewModelFactory and gets a SearchViewModel scoped to the fragment. The
 * repository joins a remote source with a config DAO from the config database. The remote combines
 * a SearchApi network proxy, metrics tracker, site id and authentication. Several dependencies
 * take the token store from getTokenStore(context).
 */
package app.search.di

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import analytics.AnalyticsProvider
import app.config.data.ConfigDatabaseProvider
import app.config3.SiteConfig
import app.content.mapping.ContentTypeResolver
import app.format.ContentTextFormatter
import app.format.TimeFormatter
import app.live.epg.EpgListKt
import app.monitoring6.MetricsTracker
import app.network.request.WebServiceRequest
import app.network10.ServiceFactory
import app.restrictions.RestrictedInformationResolver
import app.search.tracking.SearchTracker
import app.tracking7.EventTracker
import app.vcp.navigation2.VcpNavigator
import auth2.AuthStorageProvider
import com.quanerex.android.authentication.AuthenticationInstance
import com.quanerex.android.mplay_tv.app.feature.home.search.data.SearchDataRepository
import configdao.ConfigDao
import com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.SearchRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.home.search.domain.UserHistoryUseCase
import com.quanerex.android.mplay_tv.app.feature.home.search.presentation.SearchViewModel
import com.quanerex.android.mplay_tv.app.feature.home.search.presentation.mapper.SearchResultInterceptorSelector
import com.quanerex.android.mplay_tv.app.feature.home.search.presentation.mapper.SearchResultsMapper
import search.api.SearchApi
import java.lang.ref.WeakReference

class SearchModule : AuthStorageProvider() {

    fun provideRequestBuilder(): EpgListKt = EpgListKt()

    /**
     * Builds a new ConfigDatabaseProvider on each call and returns the configDao of the database
     * it provides.
     */
    fun provideHttpClient(context: Context): ConfigDao =
        ConfigDatabaseProvider().provideDatabase(context).configDao()

    fun provideAuthentication(): AuthenticationInstance = AuthenticationInstance

    fun provideDatabase(context: Context): VcpNavigator = VcpNavigator(context)

    /**
     * Arguments follow SearchRemoteImpl's constructor order: API proxy, metrics tracker, site id
     * string, authentication object.
     */
    fun provideSearchRemote(context: Context): SearchRemoteImpl =
        SearchRemoteImpl(
            provideSearchApi(context),
            provideConfigStore(),
            provideSearchEndpoint(context),
            provideAuthentication()
        )

    private fun provideCacheStore(context: Context): TimeFormatter = TimeFormatter(context)

    /**
     * The context is held only through a weak reference, so the request does not keep it alive.
     * The result of executeDefault is cast to SearchApi, which throws ClassCastException if it is
     * another type.
     */
    fun provideSearchApi(context: Context): SearchApi =
        WebServiceRequest(
            SearchApi::class.java,
            provideRetryPolicy(),
            WeakReference(context),
            getTokenStore(context)
        ).executeDefault() as SearchApi

    private fun provideHistoryStorage(): ContentTypeResolver = ContentTypeResolver()

    private fun provideConfigStore(): MetricsTracker = AnalyticsProvider.getMetricsTracker()

    private fun provideRetryPolicy(): ServiceFactory = ServiceFactory()

    private fun provideNavigationTracker(): EventTracker = EventTracker.Instance

    private fun provideConnectivityMonitor(context: Context): ContentTextFormatter =
        ContentTextFormatter(
            WeakReference(context),
            provideHistoryStorage(),
            provideCacheStore(context)
        )

    fun provideSearchRepository(context: Context): SearchDataRepository =
        SearchDataRepository(
            provideSearchRemote(context),
            provideHttpClient(context)
        )

    fun provideSearchAnalytics(context: Context): RestrictedInformationResolver =
        RestrictedInformationResolver(getTokenStore(context))

    fun provideResultsFormatter(context: Context): SearchResultInterceptorSelector =
        SearchResultInterceptorSelector(
            context,
            provideConnectivityMonitor(context),
            provideRequestBuilder()
        )

    fun provideUserHistoryUseCase(context: Context): UserHistoryUseCase =
        UserHistoryUseCase(
            provideSearchRepository(context),
            getTokenStore(context)
        )

    fun provideSearchResultsMapper(context: Context): SearchResultsMapper =
        SearchResultsMapper(
            context,
            provideSearchAnalytics(context),
            provideResultsFormatter(context)
        )

    fun provideTracksAnalytics(): SearchTracker =
        SearchTracker(provideNavigationTracker())

    /**
     * The remote's endpoint argument is the site id resolved from the context, not a URL built
     * here.
     */
    fun provideSearchEndpoint(context: Context): String =
        SiteConfig.resolveSiteId(context)

    /**
     * Each call builds a complete new dependency graph.
     */
    fun createSearchViewModel(fragment: Fragment, context: Context): SearchViewModel {
        val repository = provideSearchRepository(context)
        // provideUserHistoryUseCase makes its own provideSearchRepository call, so the use case
        // and the factory hold two separate repository instances.
        val historyUseCase = provideUserHistoryUseCase(context)
        val mapper = provideSearchResultsMapper(context)
        val tracker = provideTracksAnalytics()
        val factory = SearchViewModelFactory(
            repository,
            mapper,
            historyUseCase,
            tracker
        )
        // If the fragment's ViewModelStore already holds a SearchViewModel, ViewModelProvider
        // returns it, and the factory and everything built above go unused.
        return ViewModelProvider(fragment, factory).get(SearchViewModel::class.java)
    }
}
