/*
 * Checks QrErrorActivity's three ways in. The first is extras with a challenge, a conformity type
 * and an Error. The second is a deep link whose query carries the internal code and extra data.
 * The third is neither. views and texts walk the content view tree, so the tests find text and
 * buttons without knowing the layout's ids. tearDown empties the started-activity queue after each
 * test.
 */
package com.quanerex.android.security_two_fa.syverix.mvvm.view

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.security_two_fa.syverix.model.Error
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class QrErrorActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    @Test
    fun aConformityErrorShowsItsScreenAndItsButtonGoesHome() {
        val intent = Intent(app, QrErrorActivity::class.java)
            .putExtra("challengeId", "ch-1")
            .putExtra("conformity_type", "web")
            .putExtra("error", Error(internalCode = "CNF") as Parcelable)
        val activity = Robolectric.buildActivity(QrErrorActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val root = activity.findViewById<View>(android.R.id.content)

        assertTrue(texts(root).contains("We couldn't read this code"))
        // Clicks the first AndesButton in tree order, which is the order views returns.
        views(root, AndesButton::class.java).first().performClick()

        assertEquals("mplay-tv://home?client_id=enrollment_on_scan", shadowOf(activity).nextStartedActivity.data.toString())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aDeepLinkWithExtraDataShowsItInTheErrorText() {
        val intent = Intent(app, QrErrorActivity::class.java)
            .setData(Uri.parse("exampleapp://qr-error?internal_code=DCUI&extra_data=Pixel%207"))
        val activity = Robolectric.buildActivity(QrErrorActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        assertFalse(activity.isFinishing)
        assertTrue(texts(activity.findViewById(android.R.id.content)).contains("Validate it from your device Pixel 7."))
    }

    @Test
    fun withoutItsParamsTheScreenCloses() {
        val activity = Robolectric.buildActivity(QrErrorActivity::class.java, Intent(app, QrErrorActivity::class.java))
            .setup().get()

        assertTrue(activity.isFinishing)
    }

    private fun texts(view: View): List<String> = views(view, TextView::class.java).map { it.text.toString() }

    /**
     * The walk is depth-first with the parent before its children: a matching view comes first,
     * then the matches from each child in index order. For a root FrameLayout holding a
     * LinearLayout with two TextViews, views(root, TextView::class.java) returns those two in
     * child order.
     */
    private fun <T : View> views(view: View, type: Class<T>): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)!!) else emptyList()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it), type) } } ?: emptyList())
}
