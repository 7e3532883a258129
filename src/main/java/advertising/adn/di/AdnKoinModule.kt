/*
 * Exposes javax.inject Providers for the splash ad's use cases and its SplashManager, resolving
 * from a DependencyContainer over adnModule that is built once per instance. Each get() call runs
 * container.resolve again. The manager provider also needs the application context from
 * AppContextHolder to build its video download and delete use cases and the SplashTracker.
 */
package advertising.adn.di

import app.context2.AppContextHolder
import app.di.DependencyContainer
import com.quanerex.android.advertising.adn.data.repository.VideoRepository
import com.quanerex.android.advertising.adn.domain.splash.SplashManager
import com.quanerex.android.advertising.adn.domain.usecase.DeleteSplashDataUseCase
import com.quanerex.android.advertising.adn.domain.usecase.DownloadVideoUseCase
import com.quanerex.android.advertising.adn.domain.usecase.GetSplashDataUseCase
import com.quanerex.android.advertising.adn.domain.usecase.GetTemplateUseCase
import com.quanerex.android.advertising.adn.domain.usecase.SaveSplashDataUseCase
import com.quanerex.android.advertising.adn.domain.usecase.TrackThrottle
import com.quanerex.android.advertising.adn.domain.usecase.storage.DeleteVideoUseCase
import com.quanerex.android.advertising.adn.domain.usecase.storage.SaveVideoUseCase
import javax.inject.Provider
import tracking.SplashTracker

/**
 * The splash ad's providers, resolving through [adnModule] with the application's context.
 */
class AdnKoinModule {
    private val container = DependencyContainer(adnModule)

    fun getSplashDataUseCaseFactory() = Provider { container.resolve(GetSplashDataUseCase::class.java) }

    fun getSaveSplashDataUseCaseFactory() = Provider { container.resolve(SaveSplashDataUseCase::class.java) }

    fun getSplashManagerFactory() = Provider {
        // Throws IllegalArgumentException when AppContextHolder has no application context yet, so
        // this provider must not be called before it is set.
        val context = requireNotNull(AppContextHolder.appContext)
        // The video download and delete use cases and the SplashTracker are built here with the
        // context rather than resolved; SplashTracker fills the hasReduceMotionUseCase slot and
        // TrackThrottle fills isTimeToFetchUseCase.
        SplashManager(
            getTemplateUseCase = container.resolve(GetTemplateUseCase::class.java),
            saveSplashDataUseCase = container.resolve(SaveSplashDataUseCase::class.java),
            getSplashDataUseCase = container.resolve(GetSplashDataUseCase::class.java),
            downloadVideoUseCase = DownloadVideoUseCase(container.resolve(VideoRepository::class.java), context),
            saveVideoUseCase = container.resolve(SaveVideoUseCase::class.java),
            isTimeToFetchUseCase = container.resolve(TrackThrottle::class.java),
            hasReduceMotionUseCase = SplashTracker(context),
            deleteSplashDataUseCase = container.resolve(DeleteSplashDataUseCase::class.java),
            deleteVideoUseCase = DeleteVideoUseCase(container.resolve(VideoRepository::class.java), context)
        )
    }
}
