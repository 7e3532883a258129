package advertising.splash

import androidx.lifecycle.ViewModel
import com.quanerex.android.advertising.adn.domain.usecase.GetSplashDataUseCase
import com.quanerex.android.advertising.adn.domain.usecase.SaveSplashDataUseCase
import com.quanerex.android.advertising.adn.domain.usecase.SentTrackUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * View Model that holds the use cases for the splash data and its tracking
 */
internal class SplashViewModel2(
    private val getSplashDataUseCase: GetSplashDataUseCase,
    private val saveSplashDataUseCase: SaveSplashDataUseCase,
    private val sendTrackUseCase: SentTrackUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel()
