/*
 * Drives the QR sign-in's repositories against a TvApiStub started fresh for each test, through
 * real Retrofit services that service() builds on its base URL. Each test chains calls in the
 * order the server needs: a login transaction, then a QR challenge for it, then status polls, then
 * the answer posted to the transaction's self link. The stub's /__approve and /__expire paths,
 * called through post(), change a challenge's state from outside the repositories. Returned tokens
 * are JWTs, and subject() reads which user they name. The last test ages the SharedPreferences
 * cache by rewriting its stored timestamp.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions

import android.content.Context
import app.monitoring6.MetricsTracker
import app.network3.RetrofitBuilder
import app.network8.ChallengeQrService
import app.network8.LoginTransactionService
import app.refresh.RefreshSessionApi
import app.session3.RefreshSessionsBody
import com.quanerex.android.mplay_tv.app.common.refresh.data.RefreshSessionsDataRepository
import com.quanerex.android.mplay_tv.app.common.refresh.data.remote.RefreshSessionsRemoteImpl
import app.session.api.SessionApi
import com.quanerex.android.authentication.AuthenticationInstance
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.ChallengeQrDataRepository
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.LoginDataRepository
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.ChallengeQrRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.LoginRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.body.AnswerDTO
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.body.ChallengeQrBody
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.body.CompleteChallengeBody
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.body.LoginTransactionBody
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.body.ResponsesChallengeDTO
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.dto.ContextDTO
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.dto.NavigationDTO
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.data.ProfileDataRepository
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.data.remote.ProfileRemoteImpl
import com.quanerex.android.mplay_tv.app.network.exception.NetworkException
import device.DeviceInfo
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import login.cache.SharedPrefsLoginQrCache
import metrics.MetricsSignal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.TvApiStub

/**
 * The QR sign-in's data as the login screen drives it against the TV API's stand-in: a login
 * transaction, its QR challenge, the challenge's status until it is approved (or expired) on this
 * machine, the answer that gives the user's tokens, and the profile and logout of the session.
 */
@RunWith(RobolectricTestRunner::class)
class QrLoginDataTest {
    /**
     * setUp rebuilds these before every test, so no server or repository state carries from one
     * test to the next.
     */
    private lateinit var stub: TvApiStub
    private lateinit var qr: ChallengeQrDataRepository
    private lateinit var login: LoginDataRepository
    private lateinit var cache: SharedPrefsLoginQrCache

    /**
     * The signal drops every metric, so the remotes can report without any metrics endpoint.
     */
    private val metrics = MetricsTracker(object : MetricsSignal {
        override fun track(name: String, value: Long, map: Map<String, Any>?) = Unit
    })

    /**
     * Builds a service on the stub's base URL with the current device info. When a token is given,
     * an interceptor adds a Bearer Authorization header to every request. Without one, requests go
     * out with no credentials, which is how the anonymous profile call in the expiry test gets
     * refused.
     */
    private fun <T> service(type: Class<T>, token: String? = null): T =
        RetrofitBuilder.newBuilder(stub.baseUrl()).withDeviceInfo(DeviceInfo.current())
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().apply { token?.let { header("Authorization", "Bearer $it") } }.build())
            }
            .create(type)

    @Before
    fun setUp() {
        stub = TvApiStub.start()
        // The property is set here and cleared in tearDown, so other tests running in the same JVM
        // do not see this test's login URL.
        System.setProperty("mplay.login.tv.url", stub.baseUrl() + "/login")
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("qr_preferences", Context.MODE_PRIVATE)
        cache = SharedPrefsLoginQrCache(prefs)
        // Both remotes get site "MLA" and AuthenticationInstance; only the QR repository gets the
        // prefs-backed cache that the last test inspects.
        qr = ChallengeQrDataRepository(ChallengeQrRemoteImpl(service(ChallengeQrService::class.java), metrics, "MLA", AuthenticationInstance), cache)
        login = LoginDataRepository(LoginRemoteImpl(service(LoginTransactionService::class.java), metrics, "MLA", AuthenticationInstance))
    }

    @After
    fun tearDown() {
        System.clearProperty("mplay.login.tv.url")
        stub.close()
    }

    /**
     * Posts with no body to a stub control path and returns the status without reading the body;
     * HttpURLConnection reports a 404 as a code rather than throwing, so a refusal can be asserted
     * as a number.
     */
    private fun post(path: String): Int =
        (URL(stub.baseUrl() + path).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            responseCode
        }

    /**
     * Wraps the code in one qr_identification response, the body posted to the transaction's self
     * link; a null or wrong code still builds a body and leaves the refusal to the server.
     */
    private fun answer(code: String?) = CompleteChallengeBody(
        listOf(ResponsesChallengeDTO(AnswerDTO(code), "qr_identification", ContextDTO(bundleVersion = "1.21.0"), NavigationDTO(ipSource = "mplay")))
    )

    /**
     * Splits the JWT on ".", base64url-decodes the middle (payload) part and returns its sub
     * claim; a null token becomes "", whose split has no second element, so the call throws
     * instead of returning.
     */
    private fun subject(jwt: String?): String =
        org.json.JSONObject(String(java.util.Base64.getUrlDecoder().decode(jwt.orEmpty().split(".")[1]))).getString("sub")

    @Test
    fun approvingTheChallengeGivesTheUsersTokensAndProfile() = runBlocking(Dispatchers.IO) {
        val transaction = login.getApiLogin(LoginTransactionBody(NavigationDTO(ipSource = "mplay", path = "MLA"), ContextDTO(partnerClientId = "tv"))).first()
        // The challenge request needs the id of the transaction's first challenge; a missing id is
        // sent as an empty string rather than failing here.
        val transactionId = transaction.embedded?.next?.challenges?.get(0)?.data?.id
        val challenge = qr.getApiChallengeQr(ChallengeQrBody(transactionId.orEmpty())).first()
        val code = challenge.challengeCode!!
        // The status is pending before approval, so the approved status read below can only come
        // from the POST in between.
        assertEquals("pending", qr.getApiChallengeQrStatus(challenge.challengeId!!, 0).first().status)

        // The stub approves by the same challenge code that the repository returned.
        assertEquals(200, post("/__approve?code=$code"))
        val status = qr.getApiChallengeQrStatus(challenge.challengeId!!, 0).first()
        assertEquals("approved", status.status)

        // The answer goes to the transaction's self link and carries the transactionCode from the
        // approved status, not the challenge code.
        val href = transaction.embedded?.next?.links?.self?.href!!
        val tokens = login.getSuccessChallengeApi(href, answer(status.transactionCode)).first().embedded?.next?.challenges?.get(0)?.data
        // The access token is a JWT that names the approving user.
        assertEquals("1001", subject(tokens?.accessToken))
        assertTrue(tokens?.refreshToken.orEmpty().isNotEmpty())

        // The signed-in user's profile, then the remote logout of that session.
        val profile = ProfileDataRepository(ProfileRemoteImpl(service(SessionApi::class.java, tokens?.accessToken)))
        // The profile service sends the new access token as its bearer header; the user it returns
        // is expected to be on site MLA.
        val user = profile.getUserProfile().first()
        assertEquals("Usuario Demo", user.fullName)
        assertEquals("MLA", user.site)
        assertEquals("logged_out", profile.setApiLogout().first())
    }

    @Test
    fun anExpiredChallengeStaysExpiredAndItsAnswerIsRefused() = runBlocking(Dispatchers.IO) {
        // Empty NavigationDTO and ContextDTO are enough to open a transaction here, and the
        // challenge is requested with the transaction's tx rather than an id from its embedded
        // data.
        val transaction = login.getApiLogin(LoginTransactionBody(NavigationDTO(), ContextDTO())).first()
        val challenge = qr.getApiChallengeQr(ChallengeQrBody(transaction.tx.orEmpty())).first()
        // Expiring the challenge through the control path keeps the test from depending on how
        // long the challenge really lives.
        assertEquals(200, post("/__expire?code=${challenge.challengeCode}"))

        assertEquals("expired", qr.getApiChallengeQrStatus(challenge.challengeId!!, 0).first().status)
        // An expired code can no longer be approved: the stub answers 404.
        assertEquals(404, post("/__approve?code=${challenge.challengeCode}"))
        // The refused answer surfaces as the repository's NetworkException.UnauthorizedException,
        // which runCatching captures instead of letting it fail the test.
        val refused = runCatching { login.getSuccessChallengeApi(transaction.embedded?.next?.links?.self?.href!!, answer("not-a-code")).first() }
        assertTrue(refused.exceptionOrNull() is NetworkException.UnauthorizedException)
        // Without a session the profile is refused too.
        val anonymous = runCatching { ProfileDataRepository(ProfileRemoteImpl(service(SessionApi::class.java))).getUserProfile().first() }
        assertTrue(anonymous.exceptionOrNull() is NetworkException.UnauthorizedException)
    }

    @Test
    fun aSessionIsRefreshedOnlyWhileItsUserIsKnown() = runBlocking(Dispatchers.IO) {
        val refresh = RefreshSessionsDataRepository(RefreshSessionsRemoteImpl(service(RefreshSessionApi::class.java)))
        // The refresh service carries no bearer header; the session to refresh is named only by
        // the token in the body's first field.
        val refreshed = refresh.getApiRefreshSessions(RefreshSessionsBody("stub-access-token", "StreamTv", "a_1", "1.21.0")).first()
        assertEquals("1001", subject(refreshed.getAccessToken()))
        // A token it issued is refreshed in turn.
        assertEquals("1001", subject(refresh.getApiRefreshSessions(RefreshSessionsBody(refreshed.getAccessToken()!!, "StreamTv", "a_1", "1.21.0")).first().getAccessToken()))
        // A token the stub does not hold as a live session is refused with UnauthorizedException
        // instead of yielding new tokens.
        val refused = runCatching { refresh.getApiRefreshSessions(RefreshSessionsBody("ended-session", "StreamTv", "a_1", "1.21.0")).first() }
        assertTrue(refused.exceptionOrNull() is NetworkException.UnauthorizedException)
    }

    @Test
    fun theCachedChallengeIsKeptForFourMinutesOnly() = runBlocking(Dispatchers.IO) {
        val transaction = login.getApiLogin(LoginTransactionBody(NavigationDTO(), ContextDTO())).first()
        val challenge = qr.getApiChallengeQr(ChallengeQrBody(transaction.tx.orEmpty())).first()
        // A challenge alone is not a login to resume: the transaction must be cached with it.
        assertNull(qr.getFullLoginDataFromCache().first())
        // cacheLoginData stores the challenge with the transaction id and the transaction; only
        // after this does the full-data read return anything.
        qr.cacheLoginData(challenge, transaction.tx.orEmpty(), transaction)
        assertEquals(challenge.challengeCode, qr.getFullLoginDataFromCache().first()?.qrResponse?.challengeCode)

        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("qr_preferences", Context.MODE_PRIVATE)
        // Rewinds cache_timestamp by exactly four minutes (4 * 60 * 1000 = 240000 ms) and commits
        // synchronously, so the next read sees an entry at the age limit without waiting.
        prefs.edit().putLong("cache_timestamp", System.currentTimeMillis() - 4 * 60 * 1000L).commit()
        // At that age the read gives null, and the cleared transaction_id key shows the stale
        // entry was also removed from the prefs.
        assertNull(qr.getFullLoginDataFromCache().first())
        assertNull(prefs.getString("transaction_id", null))
        assertNotNull(challenge.challengeId)
    }
}
