package com.quanerex.android.security.attestation.attestationPlus

import attestation.client.AttestationServiceProvider
import com.quanerex.android.security.attestation.attestationPlus.dataSource.AttestationFileSource
import com.quanerex.android.security.attestation.attestationPlus.dataSource.SuBinaryChecker
import com.quanerex.android.security.attestation.attestationPlus.dataSource.SystemPropertyChecker
import com.quanerex.android.security.attestation.attestationPlus.model.ValidationCheckResult
import com.quanerex.android.security.attestation.playIntegrity.source.PlayIntegrityRemoteSource
import com.quanerex.android.security.attestation.playIntegrity.utils.ConfigService
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemProperties

/**
 * Attestation plus as the attest-token service builds it: with its flags at their defaults it is
 * not ready and answers the error texts in place of a token; and the device checks it encrypts.
 */
@RunWith(RobolectricTestRunner::class)
class AttestationPlusImplTest {

    @Test
    fun requestTokenAnswersNotReadyWhileThePlusFlagsAreOff() = runBlocking {
        val config = ConfigService()
        val plus: AttestationPlusRepository = AttestationPlusImpl(PlayIntegrityRemoteSource(AttestationServiceProvider()), config)
        // Before the config is initialized there is no device id to classify.
        assertEquals("device_id_not_found_attest_plus", plus.requestToken("login"))

        config.init(RuntimeEnvironment.getApplication(), "login")
        assertFalse(config.isPlusReady)
        assertEquals("disabled_attest_plus", plus.requestToken("login"))
    }

    @Test
    fun theChecksReportSuBinariesAndSuspiciousSystemProperties() {
        val root = Files.createTempDirectory("device").toFile()
        listOf("system/xbin/su", "data/local/tmp/magisk", "data/local/tmp/other").forEach {
            File(root, it).apply { parentFile!!.mkdirs() }.createNewFile()
        }
        assertEquals(
            listOf("/system/xbin/su", "/data/local/tmp/magisk"),
            SuBinaryChecker(AttestationFileSource { File(root, it) }).findSuBinaries()
        )

        // Properties read as empty are not reported; an emulator's service property is.
        val checker = SystemPropertyChecker()
        assertFalse(checker.collectAllProps().contains(ValidationCheckResult("init.svc.qemud", "running")))
        ShadowSystemProperties.override("init.svc.qemud", "running")
        assertTrue(checker.collectAllProps().contains(ValidationCheckResult("init.svc.qemud", "running")))
    }
}
