/*
 * Tests for UserHistoryUseCase built over the same SearchDataRepository wiring as the search data
 * tests, plus the token store from AuthStorageProvider. The use case receives both the repository
 * and the token store. Each test puts the store in the state it needs before calling: a refresh
 * token for the signed-in case, cleared tokens for the signed-out one. No config row is saved
 * here.
 */
package com.quanerex.android.mplay_tv.app.feature.home.search

import app.config.data.ConfigDatabaseProvider
import app.monitoring6.MetricsTracker
import app.network3.RetrofitBuilder
import auth2.AuthStorageProvider
import com.quanerex.android.authentication.AuthenticationInstance
import com.quanerex.android.mplay_tv.app.feature.home.search.data.SearchDataRepository
import com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.SearchRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.home.search.domain.UserHistoryUseCase
import device.DeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import metrics.MetricsSignal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import search.api.SearchApi
import stubs.TvApiStub

/**
 * The search history as the search screen reads and writes it: with a session, through the TV
 * API's stand-in; without one, from the device only.
 */
@RunWith(RobolectricTestRunner::class)
class UserHistoryUseCaseTest {
    private lateinit var stub: TvApiStub
    private lateinit var useCase: UserHistoryUseCase
    /**
     * Obtained once per test instance from the application; each test changes its tokens before
     * calling the use case.
     */
    private val tokens = AuthStorageProvider().getTokenStore(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        stub = TvApiStub.start()
        // The bearer header goes on every request to the stub, whatever the token store holds.
        val api = RetrofitBuilder.newBuilder(stub.baseUrl()).withDeviceInfo(DeviceInfo.current())
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer stub-access-token").build()) }
            .create(SearchApi::class.java)
        val metrics = MetricsTracker(object : MetricsSignal {
            override fun track(name: String, value: Long, map: Map<String, Any>?) = Unit
        })
        val dao = ConfigDatabaseProvider().provideDatabase(RuntimeEnvironment.getApplication()).configDao()
        val repository = SearchDataRepository(SearchRemoteImpl(api, metrics, "MLA", AuthenticationInstance), dao)
        // The token store handed in here is the same object the tests modify.
        useCase = UserHistoryUseCase(repository, tokens)
    }

    @After
    fun tearDown() {
        stub.close()
    }

    @Test
    fun aSignedInUsersSearchesAreSavedOnTheServerAndReadBackNewestFirst() = runBlocking(Dispatchers.IO) {
        // Setting a refresh token is the only step this test takes to count as signed in.
        tokens.setRefreshToken("refresh-1")
        useCase.setHistorySearch("destacados")
        useCase.setHistorySearch("películas")
        // Newest first: the second search leads.
        assertEquals(listOf("películas", "destacados"), useCase.getHistorySearch().first())
    }

    @Test
    fun withoutASessionOrAnySavedQueryTheHistoryIsEmpty() = runBlocking(Dispatchers.IO) {
        // Tokens are cleared before any save, so the first emission is an empty list rather than
        // an error.
        tokens.clearTokens()
        assertEquals(emptyList<String>(), useCase.getHistorySearch().first())
    }
}
