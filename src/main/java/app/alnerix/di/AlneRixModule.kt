/*
 * Hand-wired dependency provider: a context yields the WatcherDatabase, whose alneRixDao backs a
 * data source, which is wrapped in the request repository that the delete, get, insert and observe
 * use cases take. The get use case also needs the tracking converter. Nothing is cached in this
 * object, so each provide call builds new instances, and callers decide which repository to share
 * by passing it in.
 */
package app.alnerix.di

import android.content.Context
import com.quanerex.android.request_watcher.core.data.database.WatcherDatabase
import com.quanerex.android.request_watcher.core.data.repository.request.AlneRixRepository
import com.quanerex.android.request_watcher.core.data.repository.request.AlneRixRequestRepositoryImpl
import com.quanerex.android.request_watcher.core.domain.usecase.db.AlneRixDeleteUseCase
import com.quanerex.android.request_watcher.core.domain.usecase.db.AlneRixGetUseCase
import com.quanerex.android.request_watcher.core.domain.usecase.db.AlneRixInsertUseCase
import com.quanerex.android.request_watcher.core.domain.usecase.request.AlneRixConvertRequestToTrackingUseCase
import com.quanerex.android.request_watcher.core.domain.usecase.request.AlneRixObserveUseCase
import alnerix.data.AlneRixDataSource
import alnerix.data.AlneRixRepositoryImpl
import alnerix.service.ServiceRunningChecker

internal object AlneRixModule {

    /**
     * This is mutable and set when the object loads, so callers can swap in another presentation
     * factory before use, and every later read sees the replacement.
     */
    var presentationFactory: PresentationFactory = AlneRixPresentationFactory()

    /*
    * Data
    * */

    fun provideDatabase(context: Context): WatcherDatabase = WatcherDatabase.getDatabase(context)

    /**
     * Builds the data source from the database's alneRixDao, so each call creates a new
     * repository over the database returned for that context.
     */
    fun provideDataSource(context: Context): AlneRixDataSource {
        val database = provideDatabase(context)
        return AlneRixRepositoryImpl(dao = database.alneRixDao())
    }

    fun provideRequestRepository(datasource: AlneRixDataSource): AlneRixRepository {
        // This wraps the data source that is passed in, so use cases built from the same
        // repository share one data source.
        return AlneRixRequestRepositoryImpl(requestRepository = datasource)
    }

    /*
    * Domain
    * */

    fun provideConvertRequestToTrackingUseCase(): AlneRixConvertRequestToTrackingUseCase =
        AlneRixConvertRequestToTrackingUseCase()


    fun provideDeleteUseCase(requestRepository: AlneRixRepository): AlneRixDeleteUseCase =
        AlneRixDeleteUseCase(requestRepository)

    /**
     * The converter is taken as a parameter rather than built here, so
     * provideConvertRequestToTrackingUseCase is called first and its result handed over.
     */
    fun provideGetUseCase(
        requestRepository: AlneRixRepository,
        trackingUseCaseImpl: AlneRixConvertRequestToTrackingUseCase
    ): AlneRixGetUseCase =
        AlneRixGetUseCase(requestRepository, trackingUseCaseImpl)

    fun provideInsertUseCase(requestRepository: AlneRixRepository): AlneRixInsertUseCase =
        AlneRixInsertUseCase(requestRepository)

    fun provideRequestUseCase(requestRepository: AlneRixRepository): AlneRixObserveUseCase =
        AlneRixObserveUseCase(requestRepository)


    fun provideTracker(): ServiceRunningChecker = ServiceRunningChecker()

}
