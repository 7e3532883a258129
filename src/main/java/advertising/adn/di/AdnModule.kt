/*
 * Provides ADN use cases from a DependencyContainer over adnModule, created once per AdnModule
 * instance. Each provider resolves again on every get() call; the track and OMID providers
 * construct their objects here from resolved parts.
 */
package advertising.adn.di

import app.di.DependencyContainer
import com.quanerex.android.advertising.adn.domain.usecase.GetTemplateV2UseCase
import com.quanerex.android.advertising.adn.domain.usecase.OldGetTemplateUseCase
import com.quanerex.android.advertising.adn.domain.usecase.SentTrackUseCase
import com.quanerex.android.advertising.adn.domain.usecase.TraceServiceHolder
import com.quanerex.android.advertising.adn.domain.usecase.viewability.OmidClient
import com.quanerex.android.advertising.adn.domain.usecase.viewability.OmidClientManager
import com.quanerex.android.app_monitoring.core.services.tracer.TracerFactory
import javax.inject.Provider
import repository.TrackerRepository

/**
 * The ADN bindings as providers, for view models built without a container of their own
 * (`AdnViewModelFactory.buildViewModel`); each provider resolves through [adnModule].
 */
class AdnModule {
    private val container = DependencyContainer(adnModule)

    fun getOldGetTemplateUseCase() = Provider { container.resolve(OldGetTemplateUseCase::class.java) }

    fun getGetTemplateV2UseCase() = Provider { container.resolve(GetTemplateV2UseCase::class.java) }

    fun getSentTrackUseCase() = Provider { SentTrackUseCase(container.resolve(TrackerRepository::class.java), null) }

    /**
     * Each get() builds a new OmidClientManager with its own empty HashMap, so no map is shared
     * between clients.
     */
    fun getOmidClientUseCase() = Provider<OmidClient> { OmidClientManager(HashMap(), container.resolve(TracerFactory::class.java)) }

    fun getViewabilityTracker() = Provider { container.resolve(TraceServiceHolder::class.java) }
}
