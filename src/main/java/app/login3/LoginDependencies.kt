/*
 * Builds the login flow's object graph, from web-service interfaces through remote sources and
 * repositories to use cases and the view model. The QR request factory, the intent handler and
 * both repositories are created once and cached in nullable fields for the life of this instance,
 * while remotes, APIs, converters and use cases are built again on each call. The first context
 * passed therefore fixes the cached objects, even if later calls pass another. getLoginViewModel
 * is the usual entry point and pulls the whole chain through provideLoginIntentUseCase.
 */
package app.login3

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import auth2.AuthStorageProvider
import app.config.di.ConfigModule
import app.config3.SiteConfig
import analytics.AnalyticsProvider
import app.monitoring6.MetricsTracker
import app.network.request.WebServiceRequest
import app.network10.ServiceFactory
import app.network8.ChallengeQrService
import app.network8.LoginTransactionService
import app.tracking7.EventTracker
import com.quanerex.android.authentication.AuthenticationInstance
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.ChallengeQrDataRepository
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.LoginDataRepository
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.ChallengeQrRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.LoginRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.sessions.login.domain.ChallengePollingStatusUseCase
import com.quanerex.android.mplay_tv.app.feature.sessions.login.domain.LoginIntentUseCase
import com.quanerex.android.mplay_tv.app.feature.sessions.login.domain.LoginTrackUseCase
import com.quanerex.android.mplay_tv.app.feature.sessions.login.presentation.LoginViewModel
import com.quanerex.android.mplay_tv.app.feature.sessions.login.ui.login.handler.LoginIntentHandler
import login.cache.SharedPrefsLoginQrCache
import login.request.LoginRequestFactory
import java.lang.ref.WeakReference

/**
 * Creates and caches the dependencies of the login flow.
 */
internal class LoginDependencies : AuthStorageProvider() {
    /**
     * Created lazily by provideIntentHandler and returned on every later call.
     */
    private var intentHandler: LoginIntentHandler? = null
    /**
     * Cached so that the polling use case and the intent use case share one request factory.
     */
    private var qrStorage: LoginRequestFactory? = null
    /**
     * Shared by the polling and intent use cases, so both work against the same repository
     * instance.
     */
    private var challengeQrRepository: ChallengeQrDataRepository? = null
    private var loginRepository: LoginDataRepository? = null
    /**
     * Holds only the view model from the latest getLoginViewModel call and is overwritten each
     * time.
     */
    private var loginViewModel: LoginViewModel? = null
    /**
     * Used only to supply the configs use case to the polling use case.
     */
    private val converter = ConfigModule()

    // --- Infrastructure ---
    private fun getDeviceId(context: Context?): String = context?.let { SiteConfig.resolveSiteId(it) }.orEmpty()

    private fun getSessionStore(): MetricsTracker = AnalyticsProvider.getMetricsTracker()

    private fun getAnalytics(): EventTracker = EventTracker.Instance

    private fun getAuthentication(): AuthenticationInstance = AuthenticationInstance

    /**
     * Built with the first context that reaches it; later contexts are ignored once the field is
     * set.
     */
    private fun getQrStorage(context: Context): LoginRequestFactory =
        qrStorage ?: LoginRequestFactory(context).also { qrStorage = it }

    // --- LoginDependencies ---

    fun provideIntentHandler() = intentHandler ?: LoginIntentHandler().also { intentHandler = it }

    /**
     * Not cached here; a remote is kept only through the repository that provideLoginRepository
     * caches.
     */
    fun provideLoginRemote(context: Context): LoginRemoteImpl {
        return LoginRemoteImpl(
            api = provideLoginApi(context),
            appMetricUtils = getSessionStore(),
            siteId = getDeviceId(context),
            authenticationInstance = getAuthentication(),
        )
    }

    /**
     * On the first call this builds a new remote and login API; later calls skip that and return
     * the stored repository.
     */
    fun provideLoginRepository(context: Context): LoginDataRepository {
        return loginRepository ?: LoginDataRepository(provideLoginRemote(context)).also { loginRepository = it }
    }

    /**
     * A fresh ServiceFactory is returned on each call, and provideQrConverter does the same.
     */
    fun provideConverter(): ServiceFactory = ServiceFactory()

    fun provideLoginTrackUseCase(): LoginTrackUseCase = LoginTrackUseCase(getAnalytics())

    /**
     * getTokenStore comes from AuthStorageProvider, so login requests carry the token store,
     * unlike the QR API below. The as cast throws ClassCastException if executeDefault returns
     * another type.
     */
    fun provideLoginApi(context: Context): LoginTransactionService {
        return WebServiceRequest(
            LoginTransactionService::class.java,
            provideConverter(),
            WeakReference(context),
            getTokenStore(context),
        ).executeDefault() as LoginTransactionService
    }

    fun provideChallengeQrApi(context: Context): ChallengeQrService =
        WebServiceRequest(
            ChallengeQrService::class.java,
            provideQrConverter(),
            WeakReference(context),
        ).executeDefault() as ChallengeQrService

    /**
     * Each call creates a new cache object, but all of them read and write the same private
     * "qr_preferences" file.
     */
    fun provideChallengeQrLocal(context: Context): SharedPrefsLoginQrCache {
        return SharedPrefsLoginQrCache(
            preferences = getQrPreferences(context),
        )
    }

    fun provideChallengeQrRemote(context: Context): ChallengeQrRemoteImpl {
        return ChallengeQrRemoteImpl(
            api = provideChallengeQrApi(context),
            appMetricUtils = getSessionStore(),
            siteId = getDeviceId(context),
            authenticationInstance = getAuthentication(),
        )
    }

    /**
     * The remote and the cache are built only when nothing is cached yet.
     */
    fun provideChallengeQrRepository(context: Context): ChallengeQrDataRepository {
        return challengeQrRepository ?: ChallengeQrDataRepository(
            remote = provideChallengeQrRemote(context),
            cache = provideChallengeQrLocal(context),
        ).also { challengeQrRepository = it }
    }

    fun provideQrConverter(): ServiceFactory = ServiceFactory()

    /**
     * A new use case is created on each call, yet it receives the cached repositories and the
     * cached request factory.
     */
    fun provideChallengePollingUseCase(context: Context): ChallengePollingStatusUseCase {
        return ChallengePollingStatusUseCase(
            qr = provideChallengeQrRepository(context),
            login = provideLoginRepository(context),
            bodyProvider = getQrStorage(context),
            authenticationManager = getTokenStore(context),
            configUseCase = converter.provideGetConfigsUseCase(context),
            context = context,
            appMetricUtils = getSessionStore(),
            siteId = getDeviceId(context),
            authenticationInstance = getAuthentication(),
        )
    }

    /**
     * Each intent use case gets its own new polling use case, while the repositories and the
     * request factory below are shared with it.
     */
    fun provideLoginIntentUseCase(context: Context): LoginIntentUseCase {
        return LoginIntentUseCase(
            qr = provideChallengeQrRepository(context),
            login = provideLoginRepository(context),
            status = provideChallengePollingUseCase(context),
            bodyProvider = getQrStorage(context),
        )
    }

    /**
     * Each fragment gets the view model scoped to it; the provider reuses it for that
     * fragment.
     */
    fun getLoginViewModel(
        fragment: Fragment,
        context: Context,
    ): LoginViewModel =
        ViewModelProvider(
            fragment,
            LoginViewModelFactory(
                domain = provideLoginIntentUseCase(context),
                loginTrackUseCase = provideLoginTrackUseCase(),
            ),
        ).get(LoginViewModel::class.java).also { loginViewModel = it }

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    fun getQrPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("qr_preferences", Context.MODE_PRIVATE)
    }

}
