package com.quanerex.android.login

import android.os.Looper
import app.login.identification2.ChallengeViewModel
import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.login.error.domain.ErrorFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import text.placeholder.TextResource

/**
 * The identification screen's error for the sign-in server's answer to an unknown identifier (the
 * stand-in's email_not_found, LoginTransactionApiTest): the code's own message on the field; a cause
 * it doesn't know becomes its generic error in a snackbar.
 */
@RunWith(RobolectricTestRunner::class)
class IdentificationErrorTest {

    private fun errorFor(cause: String): app.login.error.ErrorMessageInformation {
        val viewModel = ChallengeViewModel(RuntimeEnvironment.getApplication())
        viewModel.challengeResponse = ChallengeResponseResource().apply { type = "email_or_nickname_or_phone" }
        viewModel.postError(ChallengeResponseResource.Error("email", cause, emptyMap()), "nobody@example.com", null)
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.loginResult.value!!
    }

    @Test
    fun anUnknownEmailShowsItsMessageOnTheFieldAndAnUnknownCauseTheGenericSnackbar() {
        val unknown = errorFor("email_not_found")
        assertEquals(TextResource.StringResource(LoginStrings.emailNotFound), unknown.message)
        assertEquals(ErrorFormatter.INPUT, unknown.formatter)

        val other = errorFor("rate_limited")
        assertEquals(TextResource.StringResource(LoginStrings.genericError), other.message)
        assertEquals(ErrorFormatter.SNACKBAR, other.formatter)
    }
}
