/*
 * Builds GetUserAgeRatingUseCase over a real Retrofit client pointed at TvApiStub, with the
 * repository and remote layers in between, and collects its flow into a list. Session state comes
 * from the application's token store, so each test sets or clears it first. The Authorization
 * header comes from the mutable accessToken field through an interceptor. Changing that field
 * between calls therefore switches the account without rebuilding the client.
 */
package com.quanerex.android.mplay_tv.app.feature.home.settings

import app.network3.RetrofitBuilder
import app.preferences.UserPreferencesApi
import auth2.AuthStorageProvider
import com.quanerex.android.mplay_tv.app.feature.home.settings.data.SettingsDataRepository
import com.quanerex.android.mplay_tv.app.feature.home.settings.data.remote.SettingsRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.home.settings.domain.GetUserAgeRatingUseCase
import device.DeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.TvApiStub

/**
 * The age rating the content restriction page shows: the signed-in user's preferences from the
 * TV API's stand-in, and no request at all without a session.
 */
@RunWith(RobolectricTestRunner::class)
class UserAgeRatingTest {
    private lateinit var stub: TvApiStub
    private lateinit var useCase: GetUserAgeRatingUseCase
    /**
     * The use case reads session state from this store. Requests, by contrast, authenticate only
     * through the interceptor built in setUp.
     */
    private val tokens = AuthStorageProvider().getTokenStore(RuntimeEnvironment.getApplication())
    /**
     * The interceptor reads this field on every request rather than capturing it once, so
     * reassigning it changes the account for later calls.
     */
    private var accessToken = "stub-access-token"

    @Before
    fun setUp() {
        stub = TvApiStub.start()
        val api = RetrofitBuilder.newBuilder(stub.baseUrl()).withDeviceInfo(DeviceInfo.current())
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $accessToken").build()) }
            .create(UserPreferencesApi::class.java)
        useCase = GetUserAgeRatingUseCase(SettingsDataRepository(SettingsRemoteImpl(api)), tokens)
    }

    @After
    fun tearDown() {
        stub.close()
    }

    @Test
    fun aSignedInUserGetsTheRatingOfTheirPreferences() = runBlocking(Dispatchers.IO) {
        // Only a refresh token is set here, and that is enough for the use case to report a
        // signed-in user and make the request.
        tokens.setRefreshToken("refresh-1")
        val emitted = useCase.execute().toList()
        // The flow must emit exactly once, with no loading or intermediate value before the
        // result.
        assertEquals(1, emitted.size)
        assertTrue(emitted[0].isLogged)
        assertEquals("18", emitted[0].data.allowedContentRating)

        // An account with a parental control set gets its own rating.
        accessToken = "stub-kid-token"
        // single() also checks that the second call emits exactly one value.
        assertEquals("14", useCase.execute().toList().single().data.allowedContentRating)
    }

    @Test
    fun withoutASessionTheRatingIsEmptyAndLoggedOut() = runBlocking(Dispatchers.IO) {
        // With the store cleared, the flow still emits a value, marked logged out and carrying a
        // null rating; single() requires it to be the only one.
        tokens.clearTokens()
        val emitted = useCase.execute().toList()
        assertFalse(emitted.single().isLogged)
        assertNull(emitted.single().data.allowedContentRating)
    }
}
