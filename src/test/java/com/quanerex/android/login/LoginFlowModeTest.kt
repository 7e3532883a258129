package com.quanerex.android.login

import app.login.event.LoginEventResolver
import com.quanerex.android.login.shared.domain.model.LoginMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginFlowModeTest {

    @Test
    fun theDeepLinkParametersPickTheFlowAndItsFinishEvents() {
        val resolver = LoginEventResolver()

        // meli://login with neither a transactional id nor a scoped login type: a plain login.
        resolver.setCredentials(null, null)
        assertEquals(LoginMode.LOGIN, resolver.resolveMode())
        assertEquals("login_finish", resolver.createEventConfig(true).loginTopic)
        assertEquals("login_success", resolver.createEventConfig(true).eventType)
        assertEquals("login_cancelled", resolver.createEventConfig(false).eventType)

        // A login type naming a scope ("scp") asks for a scoped session.
        resolver.setCredentials("", "scp_payments")
        assertEquals(LoginMode.SCOPED, resolver.resolveMode())
        assertEquals("scoped_auth_cancelled", resolver.createEventConfig(false).eventType)

        // A transactional id wins over the login type: a reauthentication.
        resolver.setCredentials("tx-42", "scp_payments")
        assertEquals(LoginMode.TRANSACTIONAL, resolver.resolveMode())
        assertEquals("reauth", resolver.resolveMode().flow)
        assertEquals("transactional_finish", resolver.createEventConfig(true).loginTopic)
        assertEquals("transactional_success", resolver.createEventConfig(true).eventType)
    }
}
