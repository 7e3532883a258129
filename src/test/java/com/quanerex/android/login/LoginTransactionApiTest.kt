/*
 * Calls LoginApi, built with RetrofitBuilder on the server that LoginStub starts, and waits for
 * Results to collect each answer from the EventBus. One test runs a whole login: it creates a
 * transaction, answers the identification step with an unknown address and then a known one,
 * answers the password step wrongly and then rightly, and reads the session that is granted. Each
 * answer is sent to the self link of the step it answers. That is why the identification step and
 * the password step are each answered twice.
 */
package com.quanerex.android.login

import android.os.Looper
import app.annotation.EventHandler
import app.eventbus.EventBus
import app.login2.LoginApi
import com.google.gson.JsonObject
import app.network3.RetrofitBuilder
import com.quanerex.android.commons.serialization.Parsers
import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.login.api.data.LoginTransactionResource
import com.quanerex.android.restclient.adapter.bus.entity.RequestException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Response
import stubs.LoginStub

/**
 * The login transaction calls (LoginApi) against the sign-in stand-in: their results come back on
 * the event bus under the API's request identifiers, as LoginTransactionHandler receives them.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTransactionApiTest {

    private lateinit var stub: LoginStub
    private lateinit var api: LoginApi
    private val results = Results()

    /**
     * Each field keeps the last answer its handler received. onFailed listens on both identifiers,
     * so a failure of either call ends up in the same field.
     */
    class Results {
        var created: Response<LoginTransactionResource>? = null
        var updated: Response<ChallengeResponseResource>? = null
        var failed: RequestException? = null

        @EventHandler(identifier = [5853])
        fun onCreated(response: Response<LoginTransactionResource>) { created = response }

        @EventHandler(identifier = [5854])
        fun onUpdated(response: Response<ChallengeResponseResource>) { updated = response }

        @EventHandler(identifier = [5853, 5854])
        fun onFailed(exception: RequestException) { failed = exception }

        // Called before every answer, so that await cannot be satisfied by an earlier call's
        // result.
        fun clear() { created = null; updated = null; failed = null }
    }

    @Before
    fun setUp() {
        stub = LoginStub.start()
        // As LoginTransactionHandler builds it, less its interceptors.
        api = RetrofitBuilder.newBuilder(stub.loginUrl()).build(LoginApi::class.java)
        // Registered before any call is made, so no answer arrives with no handler to receive it.
        EventBus.register(results)
    }

    @After
    fun tearDown() {
        EventBus.unregister(results)
        stub.close()
    }

    /**
     * Polls every 20 ms for up to 10 s, idling the main looper on each pass so work posted there
     * runs. If the condition is still false at the end, the assertion fails.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("no answer from the login stand-in", done())
    }

    /**
     * Sends one response: the challenge code with a JSON object of one key and value. The
     * transaction id is the self link without its prefix, so "/transactions/abc" becomes "abc". A
     * success gives its body's next step. A failure instead has its error body parsed as a
     * ChallengeResponseResource, whose next step carries the field's errors.
     */
    private fun answer(step: ChallengeResponseResource, code: String, key: String, value: String): ChallengeResponseResource {
        results.clear()
        val update = ChallengeResponseResource()
        update.responses = listOf(ChallengeResponseResource.Response(code, JsonObject().apply { addProperty(key, value) }))
        api.updateTransaction(step.links["self"]!!.href.removePrefix("/transactions/"), update)
        await { results.updated != null || results.failed != null }
        return results.updated?.body()?.embedded?.next
            ?: (Parsers.getDefault().fromJson(results.failed!!.response.peekBody(Long.MAX_VALUE).string(),
                ChallengeResponseResource::class.java) as ChallengeResponseResource).embedded.next
    }

    @Test
    fun aKnownUserWithTheRightPasswordIsGrantedASession() {
        // The create request carries only the navigation's site and platform ids.
        val transaction = LoginTransactionResource().apply {
            navigation = LoginTransactionResource.Navigation().apply { siteId = "MLA"; platformId = "ML" }
        }
        api.createTransaction(transaction)
        await { results.created != null }
        val created = results.created!!.body()!!
        assertFalse(created.trackingId.isNullOrEmpty())
        val identification = created.embedded.next
        assertEquals("email_or_nickname_or_phone", identification.type)
        assertTrue(identification.hasChallenge("email") && identification.hasChallenge("phone"))

        // An unknown address comes back as the same step with the field's error (409).
        val unknown = answer(identification, "email", "address", "nobody@example.com")
        // This failure belongs to the answer just made, since answer cleared the earlier one.
        assertEquals(409, results.failed!!.response.code)
        assertEquals("email_not_found", unknown.errors.single().cause)

        // The identification step from creation is answered again, because the failed answer
        // didn't replace it.
        val password = answer(identification, "email", "address", "ana@example.com")
        assertEquals("enter_password", password.type)
        assertEquals("Ana", password.embedded.login.embedded.user.firstName)

        val wrong = answer(password, "enter_password", "password", "guess")
        assertTrue(wrong.hasError("enter_password"))
        assertEquals("password_invalid", wrong.errors.single().cause)

        val granted = answer(password, "enter_password", "password", "ana-secret-1")
        assertEquals("grant_session", granted.type)
        // The token sits under the grant_session challenge's data: sessions[0].values[0].token,
        // with the session's type alongside it.
        val session = granted.findChallenge("grant_session").data.getAsJsonArray("sessions")[0].asJsonObject
        assertEquals("standard", session["type"].asString)
        assertNotNull(session.getAsJsonArray("values")[0].asJsonObject["token"])
    }
}
