/*
 * Creates ViewModels by reflection, handing the repository, results mapper, history use case,
 * tracker and dispatcher it holds to the requested class's constructor.
 */
package app.search.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.search.tracking.SearchTracker
import com.quanerex.android.mplay_tv.app.feature.home.search.data.SearchDataRepository
import com.quanerex.android.mplay_tv.app.feature.home.search.domain.UserHistoryUseCase
import com.quanerex.android.mplay_tv.app.feature.home.search.presentation.mapper.SearchResultsMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher defaults to Dispatchers.IO when no dispatcher is passed in.
 */
class SearchViewModelFactory(
    val repository: SearchDataRepository,
    val resultsMapper: SearchResultsMapper,
    val historyUseCase: UserHistoryUseCase,
    val tracker : SearchTracker,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModelProvider.Factory {

    /**
     * Any requested class must have a public constructor taking exactly these five types in this
     * order, or getConstructor throws NoSuchMethodException. newInstance returns an instance of
     * modelClass, so the cast to T matches.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(
            SearchDataRepository::class.java,
            SearchResultsMapper::class.java,
            UserHistoryUseCase::class.java,
            SearchTracker::class.java,
            CoroutineDispatcher::class.java
        ).newInstance(repository, resultsMapper, historyUseCase, tracker, dispatcher) as T
}
