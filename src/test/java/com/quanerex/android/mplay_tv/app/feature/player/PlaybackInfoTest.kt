package com.quanerex.android.mplay_tv.app.feature.player

import android.content.Context
import app.network3.RetrofitBuilder
import app.player.api2.PlayerService
import auth2.TokenStorage
import com.quanerex.android.mplay_tv.app.common.config.data.remote.ConfigRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.player.data.PlayerDataRepository
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.PlayerRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.player.domain.PlaybackUseCase
import com.quanerex.android.mplay_tv.app.feature.player.domain.model.PlaybackInfoModel
import com.quanerex.android.mplay_tv.app.feature.player.domain.model.RedirectToVCPDTO
import com.quanerex.android.mplay_tv.app.feature.player.domain.preferences.AuthenticatedPlayerPreferences
import com.quanerex.android.mplay_tv.app.feature.player.domain.preferences.GuestPlayerPreferences
import com.quanerex.android.mplay_tv.app.feature.player.domain.preferences.LanguagePreferenceResolver
import device.DeviceInfo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import settings.SettingsApi
import stubs.TvApiStub

/**
 * The player's playback info for a guest: the content's playback context comes from the TV API
 * (its stand-in) with the languages resolved; the requested type must fit the content's, and a
 * restricted content sends the viewer back to its detail.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackInfoTest {
    private lateinit var stub: TvApiStub
    private lateinit var useCase: PlaybackUseCase

    @Before
    fun setUp() {
        stub = TvApiStub.start()
        val context = RuntimeEnvironment.getApplication()
        fun <T> api(type: Class<T>): T =
            RetrofitBuilder.newBuilder(stub.baseUrl()).withDeviceInfo(DeviceInfo.current()).create(type)
        val repository = PlayerDataRepository(PlayerRemoteImpl(api(PlayerService::class.java)), ConfigRemoteImpl(api(SettingsApi::class.java)))
        val guest = TokenStorage(context.getSharedPreferences("player_test_tokens", Context.MODE_PRIVATE))
        useCase = PlaybackUseCase(
            guest,
            AuthenticatedPlayerPreferences(repository, LanguagePreferenceResolver(context)),
            GuestPlayerPreferences(repository, LanguagePreferenceResolver(context))
        )
    }

    @After
    fun tearDown() = stub.close()

    @Test
    fun guestGetsThePlaybackContextWithTheOriginalAudioAndNoSubtitles() = runBlocking {
        val info = useCase.getPlayBackInfo("mla-trending-2-s2e2", "EPISODE").first() as PlaybackInfoModel
        val playback = info.playerResponse.content?.playbackContext
        assertTrue(playback?.sources?.dash.orEmpty().endsWith("/media/mla-trending-2-s2e2/manifest.mpd"))
        assertEquals("es", info.userPreferencesResponse.audioLanguage)
        assertEquals("disabled", info.userPreferencesResponse.subtitleLanguage)
        // A show asked for may resolve to one of its episodes.
        assertTrue(useCase.getPlayBackInfo("mla-trending-2-s2e2", "SHOW").first() is PlaybackInfoModel)
    }

    @Test
    fun aTypeThatDoesNotFitTheContentEndsTheFlowWithAnError() {
        val error = runCatching { runBlocking { useCase.getPlayBackInfo("mla-trending-2-s2e2", "MOVIE").first() } }.exceptionOrNull()
        assertEquals("invalid content type parameter", error?.message)
    }

    @Test
    fun aRestrictedContentRedirectsToItsDetail() = runBlocking {
        assertEquals(RedirectToVCPDTO("mla-restricted-1"), useCase.getPlayBackInfo("mla-restricted-1", "MOVIE").first())
    }
}
