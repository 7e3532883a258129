/*
 * Renders GenericErrorScreen through ErrorScreenRenderer into a FrameLayout set as the activity's
 * content, then finds the title, image and retry button by their ErrorIds. The retry lambda only
 * counts its calls, so a single click must give exactly one call.
 */
package error.screen

import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.quanerex.android.errorhandler.v2.ErrorIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import renderer.ErrorScreenRenderer

/**
 * The error screen of an error without a context: the server's texts with the generic
 * illustration (errorhandler's ErrorScreenBuilder), and a retry that calls the caller back.
 */
@RunWith(RobolectricTestRunner::class)
class GenericErrorScreenTest {

    @Test
    fun theGenericScreenShowsItsIllustrationAndItsRetryCallsBack() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // also sets the layout as content and still returns it as root.
        val root = FrameLayout(activity).also { activity.setContentView(it) }
        var retries = 0

        // The rendered view is added under root, so findViewById on root reaches its title, image
        // and button.
        root.addView(ErrorScreenRenderer.render(activity, GenericErrorScreen(activity) { retries++ }))

        assertEquals("Something went wrong", root.findViewById<TextView>(ErrorIds.errorTitleView).text.toString())
        // Only checks that some drawable was set, not which one.
        assertNotNull(root.findViewById<ImageView>(ErrorIds.errorImageView).drawable)
        val retry = root.findViewById<Button>(ErrorIds.errorRetryButton)
        assertEquals("Retry", retry.text.toString())
        retry.performClick()
        // One click must give one callback; a doubled listener or dispatch would show up as a
        // higher count.
        assertEquals(1, retries)
    }
}
