package app.onboarding

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import com.quanerex.android.remedy.challenges.activities.ChallengeActivity
import com.quanerex.android.remedy.unified_onboarding.widgets.UserInputWidget
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.RemedyStub

/**
 * The unified onboarding's single input challenge (ou_single_input) from the remedy stand-in:
 * its user input widget checks what is typed against the input's validations (a pattern engine)
 * once typing stops, shows the validation's message, and clears it for a value that passes.
 */
@RunWith(RobolectricTestRunner::class)
class InputStepFragmentTest {
    companion object {
        private lateinit var stub: RemedyStub

        @BeforeClass
        @JvmStatic
        fun startStub() {
            stub = RemedyStub.start()
            System.setProperty("remedy.api.url", stub.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopStub() {
            stub.close()
            System.clearProperty("remedy.api.url")
        }
    }

    private fun ChallengeActivity.inputWidget(): UserInputWidget? {
        fun find(view: View): UserInputWidget? = when {
            view is UserInputWidget && view.model != null -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(window.decorView)
    }

    @Test
    fun typedValueIsCheckedAgainstTheInputsValidation() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mplay-tv://remedy/challenges?initiative=business_reference"))
        val activity = Robolectric.buildActivity(ChallengeActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 15_000
        while (activity.inputWidget() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val widget = activity.inputWidget() ?: throw AssertionError("no user input widget")
        assertEquals("Reference", widget.textField.label)
        assertEquals("Three letters, a dash and four digits", widget.textField.helper)

        widget.textField.text = "abc12"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(AndesTextfieldState.ERROR, widget.textField.state)
        assertEquals("Use three letters, a dash and four digits", widget.textField.helper)

        widget.textField.text = "ABC-1234"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(AndesTextfieldState.IDLE, widget.textField.state)
        assertEquals("Three letters, a dash and four digits", widget.textField.helper)
    }
}
