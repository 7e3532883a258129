package com.quanerex.android.authentication.logout.view

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.quanerex.android.errorhandler.v2.ErrorIds
import com.quanerex.android.errorhandler.v2.ErrorStrings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * An error screen with its illustration, reached as the code routes it: a rejected logout opens
 * the generic error screen, which shows the error handler's screen for its error context (the
 * texts with the contact line, the illustration and the authentication team's code).
 */
@RunWith(RobolectricTestRunner::class)
class LogoutErrorScreenTest {

    @Test
    fun theRejectedLogoutsScreenShowsTheErrorHandlersIllustrationAndTexts() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, LogoutGenericErrorActivity::class.java).putExtra("code", "02")
        val activity = Robolectric.buildActivity(LogoutGenericErrorActivity::class.java, intent).setup().get()

        assertNotNull(activity.findViewById<ImageView>(ErrorIds.errorImageView).drawable)
        assertEquals(app.getString(ErrorStrings.errorCloseLabel), activity.findViewById<TextView>(ErrorIds.errorTitleView).text.toString())
        val subtitle = activity.findViewById<TextView>(ErrorIds.errorSubtitleView).text.toString()
        assertTrue(subtitle, subtitle.endsWith(app.getString(ErrorStrings.errorSubtitleGeneric)))
    }
}
