/*
 * Checks that the remediation service shows the dialog of the integrity token that a classic
 * request answered for a nonce, and only once. The shadowed factory answers classic requests with
 * a token whose dialog completes with 3 and records the type code it was asked for. Standard
 * prepares fail with code -2, so no standard provider is kept. The test first requests a classic
 * token through PlayIntegrityManager so that one is held for the nonce, then calls handle three
 * more times. The order matters: the second call relies on the first having used up that nonce's
 * token.
 */
package com.quanerex.android.security.attestation.playIntegrity.remediation

import android.app.Activity
import android.content.Context
import android.os.Looper
import attestation2.PlayIntegrityRequest
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.integrity.IntegrityManager
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityServiceException
import com.google.android.play.core.integrity.IntegrityTokenResponse
import com.google.android.play.core.integrity.StandardIntegrityException
import com.google.android.play.core.integrity.StandardIntegrityManager
import com.quanerex.android.security.attestation.exception.PlayIntegrityException
import com.quanerex.android.security.attestation.playIntegrity.model.DialogResult
import com.quanerex.android.security.attestation.playIntegrity.model.RemediationAction
import com.quanerex.android.security.attestation.playIntegrity.model.TokenPIType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import playintegrity.attestation.PlayIntegrityManager

/**
 * The remediation dialog of play-integrity 1.4.0 is shown through the integrity token a request
 * answered (`showDialog(activity, typeCode)`), which PlayIntegrityManager keeps by nonce. Under
 * Robolectric the library's client never answers, so a stand-in client (a shadow, in this test
 * only) answers the classic request with a token whose dialog closes with result 3; the standard
 * client fails as on a device without the Play Store, so the start's prepare keeps no provider.
 */
@RunWith(RobolectricTestRunner::class)
class RemediationServiceTest {

    @Implements(IntegrityManagerFactory::class)
    class ClassicClientWithDialog {
        companion object {
            /**
             * Companion state that is never cleared here, so the final size check counts every
             * dialog shown since the class was loaded.
             */
            val shownTypes = mutableListOf<Int>()

            /**
             * Builds a library exception through its non-public (Int, Throwable) constructor, made
             * accessible, with error code -2 and no cause; the type parameter lets the standard
             * and classic exception types share the one helper.
             */
            fun <E : Exception> noPlayStore(type: Class<E>): E = type
                .getDeclaredConstructor(Int::class.java, Throwable::class.java)
                .apply { isAccessible = true }
                .newInstance(-2, null)

            @JvmStatic
            @Implementation
            fun createStandard(context: Context): StandardIntegrityManager = StandardIntegrityManager {
                // Every standard prepare fails, so a token request can only go through the classic
                // client below.
                Tasks.forException(noPlayStore(StandardIntegrityException::class.java))
            }

            @JvmStatic
            @Implementation
            fun create(context: Context): IntegrityManager = IntegrityManager { request ->
                Tasks.forResult(object : IntegrityTokenResponse() {
                    // The token text is derived from the request's nonce, so a token held for a
                    // nonce can be told apart from one held for another (nonce "n" gives
                    // "pi-token-for-n").
                    override fun token() = "pi-token-for-${request.nonce()}"
                    // The dialog completes at once with 3, which becomes the code in the
                    // DialogResult the test expects, and the type code it was opened with is
                    // logged.
                    override fun showDialog(activity: Activity, typeCode: Int) =
                        Tasks.forResult(3).also { shownTypes += typeCode }
                })
            }
        }
    }

    /**
     * Runs the suspend block in a new IO coroutine with its failure caught into a Result, and
     * idles the main looper every 20 ms so that task listeners posted there can run. If the block
     * has not finished within 10 s, getCompleted throws IllegalStateException and the test fails.
     */
    private fun <T> await(block: suspend () -> T): Result<T> {
        val call = CoroutineScope(Dispatchers.IO).async { runCatching { block() } }
        val deadline = System.currentTimeMillis() + 10_000
        while (!call.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return call.getCompleted()
    }

    @Test
    @Config(shadows = [ClassicClientWithDialog::class], instrumentedPackages = ["com.google.android.play.core.integrity"])
    fun theActionsDialogIsShownOnceWithTheTokenOfItsNonceAndFailedRequestsAreNotRemediable() {
        val nonce = "cmVtZWRpYXRpb24tbm9uY2U"
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Requests the classic token first so that PlayIntegrityManager holds a token under this
        // nonce; getOrThrow makes a failed request fail here rather than later, in handle.
        await {
            PlayIntegrityManager.getInstance().requestToken(
                PlayIntegrityRequest(nonce, TokenPIType.CLASSIC, emptyList<Int>()),
                RuntimeEnvironment.getApplication()
            )
        }.getOrThrow()
        val service = RemediationService()
        val licensed = RemediationAction(RemediationAction.GET_LICENSED, true, null)

        // The dialog's code 3 comes back paired with the action's type.
        assertEquals(DialogResult(3, RemediationAction.GET_LICENSED), await { service.handle(activity, licensed, nonce) }.getOrThrow())
        assertEquals(listOf(RemediationAction.GET_LICENSED), ClassicClientWithDialog.shownTypes)
        // The token is dropped with its dialog, so the same nonce has none left.
        val again = await { service.handle(activity, licensed, nonce) }.exceptionOrNull()
        assertTrue("$again", again is NoCachedTokenFoundException)
        // An action that asks for no dialog is refused.
        val noDialog = RemediationAction(RemediationAction.NO_DIALOG, false, null)
        // The refusal is reported even though the nonce has no token left by now.
        val refused = await { service.handle(activity, noDialog, nonce) }.exceptionOrNull()
        assertTrue("$refused", refused is RemediationActionIllegalArgumentException)
        // The library's failures carry no dialog in 1.4.0.
        val noPlayStore = ClassicClientWithDialog.noPlayStore(IntegrityServiceException::class.java)
        // This overload takes the library failure, wrapped in PlayIntegrityException, together
        // with the action to remediate.
        val failed = await {
            service.handle(activity, PlayIntegrityException(noPlayStore), RemediationAction.GET_INTEGRITY)
        }.exceptionOrNull()
        assertTrue("$failed", failed is ExceptionNotRemediableException)
        // Still one dialog: neither the refused call nor the library failure showed one.
        assertEquals(1, ClassicClientWithDialog.shownTypes.size)
    }
}
