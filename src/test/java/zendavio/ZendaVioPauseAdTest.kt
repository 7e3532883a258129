package zendavio

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.ui.state2.UiState
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.AdnPlayerConfigsDTO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ZendaVioPauseAdTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun thePauseAdLoadsOnPauseShowsOnceItsCardLoadedHidesOnPlayAndKeepsToItsRateLimit() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val provider = ZendaVioProvider()
        val intents = provider.createIntentHandler(activity)!!
        val viewModel = provider.createViewModel(
            activity,
            AdnPlayerConfigsDTO(delayShowAds = 0L, rateLimitZendaVio = 2L, isEnable = true),
        )
        viewModel.processUserIntents(intents.observeIntents())
        idle()

        repeat(2) {
            // The player pauses: the ad's card is asked for.
            intents.sendHideAdIntent()
            idle()
            assertEquals(UiState.LoadingPauseAdComponentUiState, viewModel.uiStates().value)
            // The card has loaded: the ad shows, stamped with when it did.
            intents.sendAdnErrorIntent()
            idle()
            assertTrue((viewModel.uiStates().value as UiState.ShowUiState).timestamp!!.toLong() > 0)
            // Playback resumes: the ad goes away.
            intents.sendShowAdIntent()
            idle()
            assertEquals(UiState.HideUiState, viewModel.uiStates().value)
        }

        // Two ads within the minute reach the configured limit: a third pause asks for none.
        intents.sendHideAdIntent()
        idle()
        assertEquals(UiState.HideUiState, viewModel.uiStates().value)
    }
}
