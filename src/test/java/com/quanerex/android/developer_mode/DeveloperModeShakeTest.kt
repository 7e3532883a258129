package com.quanerex.android.developer_mode

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.quanerex.android.developer_mode.data.datasource.DeveloperModeCache
import com.quanerex.android.developer_mode.ui.activities.HomeDeveloperModeActivity
import com.quanerex.android.mplay_tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast

/**
 * Developer mode as the app starts it (DeveloperModeConfigurer, run at start by the Configurable
 * loader): while the app is in the foreground a shake of the device opens developer mode's home,
 * whose rows are the ones the start added; once the app goes to the background, a shake opens
 * nothing.
 */
@RunWith(RobolectricTestRunner::class)
class DeveloperModeShakeTest {

    private val context = RuntimeEnvironment.getApplication()
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry

    private fun shake() {
        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        val event = SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(3 * SensorManager.GRAVITY_EARTH, 0f, 0f)).build()
        shadowOf(sensorManager).sendSensorEventToListeners(event)
    }

    @Test
    fun inTheForegroundAShakeOpensTheHomeWithTheRowsOfTheStart() {
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        assertTrue(DeveloperModeCache(context).getRows().keys.containsAll(listOf("Developer Mode", "Proxy", "Request Watcher", "Test Users")))
        // The app comes to the foreground.
        if (process.currentState == Lifecycle.State.RESUMED) process.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        assertEquals(context.getString(R.string.developer_mode_toast), ShadowToast.getTextOfLatestToast())

        shadowOf(context).clearNextStartedActivities()
        shake()
        val started = shadowOf(context).nextStartedActivity
        assertEquals(HomeDeveloperModeActivity::class.java.name, started?.component?.className)
        val home = Robolectric.buildActivity(HomeDeveloperModeActivity::class.java, started).setup().get()
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.developer_mode_home_categories).visibility)
        // "Disabled", then "Enabled", on the row the start added.
        val segments = home.findViewById<ViewGroup>(R.id.developer_mode_home_segmented_control)
        segments.getChildAt(1).performClick()
        assertEquals(false, DeveloperModeCache(context).getRows()["Developer Mode"]?.status)
        segments.getChildAt(0).performClick()
        assertEquals(true, DeveloperModeCache(context).getRows()["Developer Mode"]?.status)

        // The app goes to the background.
        process.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        Thread.sleep(600)
        shadowOf(context).clearNextStartedActivities()
        shake()
        assertNull(shadowOf(context).nextStartedActivity)
    }
}
