/*
 * Tests that drive SearchDataRepository against a TvApiStub server. setUp builds a SearchApi
 * client that sends a fixed bearer token, a MetricsTracker that drops every signal, and a config
 * DAO from ConfigDatabaseProvider. It then stores an MLA config row holding the suggestions path.
 * Results, suggestions and history each come from the repository as flows, and only their first
 * emission is checked. History is written with setNewUserHistory and read back with
 * getUserHistory, so the asserted order depends on both calls reaching the same stub.
 */
package com.quanerex.android.mplay_tv.app.feature.home.search

import app.config.data.ConfigDatabaseProvider
import app.config2.ConfigEntity
import app.monitoring6.MetricsTracker
import app.network3.RetrofitBuilder
import com.quanerex.android.authentication.AuthenticationInstance
import com.quanerex.android.mplay_tv.app.feature.home.search.data.SearchDataRepository
import com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.SearchRemoteImpl
import device.DeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import metrics.MetricsSignal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import search.api.SearchApi
import stubs.TvApiStub

/**
 * Search's data as the search screen reads it from the TV API (its stand-in): each query gets its
 * own results, suggestions come from the config's suggestions URL, and a signed-in user's search
 * is written to and read back from the history.
 */
@RunWith(RobolectricTestRunner::class)
class SearchDataTest {
    private lateinit var stub: TvApiStub
    private lateinit var repository: SearchDataRepository

    @Before
    fun setUp() {
        stub = TvApiStub.start()
        // Every request from this client carries the header added below, so the history calls are
        // made as a signed-in user's.
        val api = RetrofitBuilder.newBuilder(stub.baseUrl()).withDeviceInfo(DeviceInfo.current())
            // The signed-in user's token, as the app's authorization interceptor sends it.
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer stub-access-token").build()) }
            .create(SearchApi::class.java)
        // Discards every metric; SearchRemoteImpl needs a tracker, but these tests check none.
        val metrics = MetricsTracker(object : MetricsSignal {
            override fun track(name: String, value: Long, map: Map<String, Any>?) = Unit
        })
        val dao = ConfigDatabaseProvider().provideDatabase(RuntimeEnvironment.getApplication()).configDao()
        // Saved on Dispatchers.IO before the repository is built; the row's site matches the "MLA"
        // handed to SearchRemoteImpl below.
        runBlocking(Dispatchers.IO) { dao.save(ConfigEntity(site = "MLA", urlSuggestions = "/suggestions/mplay/mla")) }
        // The site and AuthenticationInstance go to the remote layer, and the DAO goes to the
        // repository, which reads the suggestions URL from it.
        repository = SearchDataRepository(SearchRemoteImpl(api, metrics, "MLA", AuthenticationInstance), dao)
    }

    @After
    fun tearDown() {
        stub.close()
    }

    @Test
    fun twoQueriesGetTheirOwnResultsSuggestionsAndHistory() = runBlocking(Dispatchers.IO) {
        // Two queries in a row, each checked against its own page, so results from one showing
        // under the other would fail.
        val featured = repository.getSearchScreen("destacados", 0).first()
        val movies = repository.getSearchScreen("películas", 0).first()
        // matches is the count the answer reports: four, for the featured titles listed next.
        assertEquals(4, featured.matches)
        assertEquals(listOf("Destacados 1", "Destacados 2", "Destacados 3", "Destacados 4"), featured.content?.map { it.name })
        assertTrue(movies.content.orEmpty().isNotEmpty())
        assertTrue(movies.content.orEmpty().all { it.name.orEmpty().startsWith("Películas") })
        // A query nothing matches gives an empty list, not null content.
        assertEquals(0, repository.getSearchScreen("zzz", 0).first().content?.size)

        // Suggestions for a prefix; the first suggested query is a full title.
        val suggested = repository.getSuggestions("dest").first().suggested?.map { it.query }
        assertEquals("Destacados 1", suggested?.first())

        // Two saves, then one read: the newest search comes first.
        repository.setNewUserHistory("destacados")
        repository.setNewUserHistory("películas")
        assertEquals(listOf("películas", "destacados"), repository.getUserHistory().first())
    }
}
