package com.quanerex.android.developer_mode

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.quanerex.android.developer_mode.data.datasource.DeveloperModeCache
import com.quanerex.android.developer_mode.ui.activities.HomeDeveloperModeActivity
import developer.mode.features.Initializer
import developermode.di.DeveloperModeModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/**
 * Developer mode as DeveloperModeConfigurer starts it (the module's use case with its scopes): a
 * shake of the device opens developer mode's home; once reset, a shake opens nothing.
 */
@RunWith(RobolectricTestRunner::class)
class DeveloperModeShakeTest {

    private val context = RuntimeEnvironment.getApplication()
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var developerMode: Initializer? = null

    @After
    fun reset() {
        developerMode?.reset()
    }

    private fun shake() {
        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        val event = SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(3 * SensorManager.GRAVITY_EARTH, 0f, 0f)).build()
        shadowOf(sensorManager).sendSensorEventToListeners(event)
    }

    @Test
    fun aShakeOpensTheHomeUntilReset() {
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        shadowOf(context).clearNextStartedActivities()
        val started = DeveloperModeModule.provideDeveloperModeUseCase(context).also { developerMode = it }
        started.setScopes(DeveloperModeModule.provideInitializers())
        started.initialize(context)
        assertTrue(DeveloperModeCache(context).getRows().keys.containsAll(listOf("Developer Mode", "Proxy", "Test Users")))

        shake()
        assertEquals(HomeDeveloperModeActivity::class.java.name, shadowOf(context).nextStartedActivity?.component?.className)

        started.reset()
        Thread.sleep(600)
        shake()
        assertNull(shadowOf(context).nextStartedActivity)
    }
}
