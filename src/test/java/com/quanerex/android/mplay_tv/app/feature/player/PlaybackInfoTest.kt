/*
 * Builds PlaybackUseCase from real Retrofit clients for the player and settings APIs against
 * TvApiStub. These are wrapped in the player repository and in two preference sources, one for
 * signed-in viewers and one for guests. Each use case gets its own token store named after its
 * token, so a signed-in instance never shares session state with the guest one. getPlayBackInfo
 * returns a flow whose first value is either a PlaybackInfoModel or a redirect, and the tests read
 * only that first value.
 */
package com.quanerex.android.mplay_tv.app.feature.player

import android.content.Context
import app.network3.RetrofitBuilder
import app.player.api2.PlayerService
import auth2.TokenStorage
import com.quanerex.android.mplay_tv.app.common.config.data.remote.ConfigRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.player.data.PlayerDataRepository
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.PlayerRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.userpreferences.UpdateLanguagePreferencesDTO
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
 * The player's playback info: the content's playback context comes from the TV API (its stand-in)
 * with the languages resolved (a guest's from the device, a signed-in viewer's from the account);
 * the requested type must fit the content's, and a restricted content sends the viewer back to
 * its detail.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackInfoTest {
    private lateinit var stub: TvApiStub
    private lateinit var useCase: PlaybackUseCase

    @Before
    fun setUp() {
        stub = TvApiStub.start()
        // The default instance is a guest: no Authorization header and an empty token store.
        useCase = playbackUseCase(null)
    }

    /** The use case as a viewer signed in with the token given (a guest when null) sees it. */
    private fun playbackUseCase(token: String?): PlaybackUseCase {
        val context = RuntimeEnvironment.getApplication()
        // A local generic function, so both services share the same base URL, device info and auth
        // interceptor. With a null token the request passes through unchanged.
        fun <T> api(type: Class<T>): T = RetrofitBuilder.newBuilder(stub.baseUrl()).withDeviceInfo(DeviceInfo.current())
            .addAuthInterceptor { chain ->
                chain.proceed(token?.let { chain.request().newBuilder().header("Authorization", "Bearer $it").build() } ?: chain.request())
            }.create(type)
        val repository = PlayerDataRepository(PlayerRemoteImpl(api(PlayerService::class.java)), ConfigRemoteImpl(api(SettingsApi::class.java)))
        // The preference file is named per token, for example player_test_tokens_null for the
        // guest, which keeps each viewer's store separate.
        val tokens = TokenStorage(context.getSharedPreferences("player_test_tokens_$token", Context.MODE_PRIVATE))
        // Tokens are stored only for a signed-in viewer, and the refresh token is derived from the
        // access token, giving refresh-stub-access-token here.
        token?.let { tokens.setAccessToken(it); tokens.setRefreshToken("refresh-$it") }
        return PlaybackUseCase(
            tokens,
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
        // A missing dash URL makes endsWith false, so the assertion fails instead of throwing.
        assertTrue(playback?.sources?.dash.orEmpty().endsWith("/media/mla-trending-2-s2e2/manifest.mpd"))
        assertEquals("es", info.userPreferencesResponse.audioLanguage)
        assertEquals("disabled", info.userPreferencesResponse.subtitleLanguage)
        // A show asked for may resolve to one of its episodes.
        assertTrue(useCase.getPlayBackInfo("mla-trending-2-s2e2", "SHOW").first() is PlaybackInfoModel)
    }

    @Test
    fun aTypeThatDoesNotFitTheContentEndsTheFlowWithAnError() {
        // The flow fails instead of emitting, so runCatching wraps runBlocking and the message is
        // compared. A null message here means no error was thrown.
        val error = runCatching { runBlocking { useCase.getPlayBackInfo("mla-trending-2-s2e2", "MOVIE").first() } }.exceptionOrNull()
        assertEquals("invalid content type parameter", error?.message)
    }

    @Test
    fun aRestrictedContentRedirectsToItsDetail() = runBlocking {
        // The redirect is an emitted value, not an error: first() returns it, and it is compared
        // with equals against a new instance.
        assertEquals(RedirectToVCPDTO("mla-restricted-1"), useCase.getPlayBackInfo("mla-restricted-1", "MOVIE").first())
    }

    @Test
    fun aSignedInViewerGetsTheSubtitlesSavedOnTheirAccount() = runBlocking {
        val signedIn = playbackUseCase("stub-access-token")
        // The preference is saved through the signed-in client before the read, so the
        // getPlayBackInfo call that follows must already see it.
        signedIn.updateLanguagePreferences(UpdateLanguagePreferencesDTO(null, "es"))
        val info = signedIn.getPlayBackInfo("mla-trending-2-s2e2", "EPISODE").first() as PlaybackInfoModel
        assertEquals("es", info.userPreferencesResponse.audioLanguage)
        assertEquals("es", info.userPreferencesResponse.subtitleLanguage)
        // The account's choice stays on the account: a guest still starts without subtitles.
        val guest = useCase.getPlayBackInfo("mla-trending-2-s2e2", "EPISODE").first() as PlaybackInfoModel
        assertEquals("disabled", guest.userPreferencesResponse.subtitleLanguage)
    }
}
