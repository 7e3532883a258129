package com.quanerex.android.authentication.logout.view

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The error screen that a hard-rejected logout opens by its intent shows the authentication
 * team's error code built from the code it was given (none counts as zero).
 */
@RunWith(RobolectricTestRunner::class)
class LogoutGenericErrorActivityTest {

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shownFor(code: String?): List<String> {
        val intent = Intent(RuntimeEnvironment.getApplication(), LogoutGenericErrorActivity::class.java)
        code?.let { intent.putExtra("code", it) }
        val activity = Robolectric.buildActivity(LogoutGenericErrorActivity::class.java, intent).setup().get()
        return texts(activity.findViewById(android.R.id.content))
    }

    @Test
    fun showsTheErrorCodeItWasGiven() {
        assertEquals(listOf("ATH503"), shownFor("503").filter { it.startsWith("ATH") })
        assertEquals(listOf("ATH00"), shownFor(null).filter { it.startsWith("ATH") })
    }
}
