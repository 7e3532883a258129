/*
 * Checks that a logout removes a signing key from the key store, under the alias that AliasService
 * generates. The test signs a user in and idles the main looper, then stores a secret key under
 * that alias through AndroidKeyStoreHelper. It then logs out and polls for up to five seconds,
 * idling the main looper each round, until the alias is gone. The polling lets the deletion finish
 * after logout returns, whether it runs on the main looper or on another thread.
 */
package com.quanerex.android.mobile_cryptography

import android.security.keystore.KeyProperties
import android.security.keystore.KeyProtection
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.authentication.AuthenticationManager
import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.logout.domain.model.LogoutMode
import com.quanerex.android.mobile_cryptography.core.infrastructure.repository.AliasStore
import com.quanerex.android.mobile_cryptography.core.infrastructure.repository.AndroidKeyStoreHelper
import crypto.keystore.AliasService
import java.security.KeyStore
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * CryptoConfigurator as the app starts it (Configurable services file): it subscribes to the
 * "auth_logout" event, so a logout deletes the signing key kept under the stored alias.
 */
@RunWith(RobolectricTestRunner::class)
class CryptoConfiguratorTest {

    @Test
    fun aLogoutDeletesTheStoredSigningKey() {
        // A user is signed in before the key is stored; the idle that follows runs the work
        // setSession posts.
        Authentication.setSession(Session("1002", "TESTUSER", "MLA", "dp-1002", "stub-access-token", null, null, null, null, null, null, null))
        ShadowLooper.idleMainLooper()
        // !! fails the test if no alias is generated.
        val alias = AliasService(AliasStore()).generateAlias()!!
        val keyStore = AndroidKeyStoreHelper()
        // The key is stored with sign-only protection.
        keyStore.storeEntry(
            alias,
            KeyStore.SecretKeyEntry(SecretKeySpec(ByteArray(32) { it.toByte() }, "AES")),
            KeyProtection.Builder(KeyProperties.PURPOSE_SIGN).build()
        )
        // The alias must be present before the logout, so the final check shows that the logout
        // removed it.
        assertTrue(alias in keyStore.getAliases())

        // Logout happens while the alias is stored.
        AuthenticationManager.getInstance().logout(LogoutMode.SOFT, "test")
        ShadowLooper.idleMainLooper()

        // The loop stops early once the alias is gone; after five seconds the assert decides.
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end && alias in keyStore.getAliases()) {
            Thread.sleep(50); ShadowLooper.idleMainLooper()
        }
        assertFalse(alias in keyStore.getAliases())
    }
}
