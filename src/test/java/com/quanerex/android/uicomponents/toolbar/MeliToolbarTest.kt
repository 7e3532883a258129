/*
 * Checks MeliToolbar's navigation icon and background handling on a toolbar built from an empty
 * attribute set inside a live activity. JUnit creates a new test instance per test, so each test
 * gets its own activity and toolbar.
 */
package com.quanerex.android.uicomponents.toolbar

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeliToolbarTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val toolbar = MeliToolbar(activity, Robolectric.buildAttributeSet().build())

    @Test
    fun drawerIconFallsBackToBackWithoutDrawer() {
        // With no drawer attached, DRAWER still produces an icon, while NONE removes it.
        toolbar.setNavigationIcon(ToolbarConfiguration.Action.DRAWER)
        assertNotNull(toolbar.navigationIcon)
        toolbar.setNavigationIcon(ToolbarConfiguration.Action.NONE)
        assertNull(toolbar.navigationIcon)
    }

    @Test
    fun backgroundTakesHexWithOrWithoutHash() {
        // Hex without a leading "#" is accepted too: "FF0000" becomes opaque Color.RED.
        toolbar.setBackground("FF0000")
        assertEquals(Color.RED, (toolbar.background as ColorDrawable).color)
        toolbar.setBackground("#00FF00")
        assertEquals(Color.GREEN, (toolbar.background as ColorDrawable).color)
        // Setting the elevation to zero reads back as 0.1, so the toolbar keeps a small non-zero
        // elevation.
        toolbar.elevation = 0f
        assertEquals(0.1f, toolbar.elevation, 0.0001f)
    }
}
