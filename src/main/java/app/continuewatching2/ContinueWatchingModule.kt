/*
 * Builds the continue-watching data chain from a Context: database, then its DAO, then a cache
 * data source, then one repository shared by both use cases. getRepository caches the repository
 * in a field, so the fetch and queue use cases built from one module instance share the same
 * repository.
 */
package app.continuewatching2

import android.content.Context
import app.repository.CacheRepository
import com.quanerex.android.mplay_tv.app.continuewatching.data.cache.database.CWDatabase
import com.quanerex.android.mplay_tv.app.continuewatching.domain.FetchContinueWatchingUseCase
import com.quanerex.android.mplay_tv.app.continuewatching.domain.QueueContinueWatchingUseCase
import com.quanerex.android.mplay_tv.app.continuewatching.mapper.ContinueWatchingMetadataMapper
import weltemex.ContinuationUploadScheduler
import app.continuewatching.data.ContinueWatchingDao as CWDao
import continuewatching.data.CWDatabaseProvider
import data.cache.DaoCacheSource
import java.lang.ref.WeakReference

class ContinueWatchingModule {

    fun provideDatabase(context: Context): CWDatabase =
        CWDatabaseProvider().provideDatabase(context)

    fun provideDao(database: CWDatabase): CWDao = database.continueWatchingDao()

    internal fun provideDataSource(context: Context): DaoCacheSource =
        DaoCacheSource(provideDao(provideDatabase(context)))

    private var repository: CacheRepository? = null

    /**
     * Only the first call's context builds the repository; later calls return the cached one
     * whatever context is passed.
     */
    fun getRepository(context: Context) =
        repository ?: CacheRepository(provideDataSource(context)).also { repository = it }

    fun provideFetchUseCase(context: Context) =
        FetchContinueWatchingUseCase(getRepository(context), ContinueWatchingMetadataMapper())


    fun provideQueueUseCase(context: Context) =
        QueueContinueWatchingUseCase(
            cwRepository = getRepository(context),
            continueWatchingFactory = ContinuationUploadScheduler(WeakReference(context)),
            context = context
        )
}
