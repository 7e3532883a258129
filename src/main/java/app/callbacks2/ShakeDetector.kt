/*
 * Counts shakes from accelerometer readings. onSensorChanged scales each axis to multiples of
 * standard gravity and takes the vector magnitude. When that magnitude is above the threshold, it
 * reports the running count to the listener. A reading within 500 ms of the last counted shake is
 * ignored, and a gap of more than 3 s restarts the count at one.
 */
package app.callbacks2

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class ShakeDetector(private val listener: ValueListener): SensorEventListener {

    /**
     * Starts at zero, so the first strong reading passes both time checks and resets the count.
     */
    private var lastShakeTime: Long = 0
    private var shakeCount: Int = 0

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // Do nothing
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        val x = sensorEvent.values[0]
        val y = sensorEvent.values[1]
        val z = sensorEvent.values[2]

        val gX = x / SensorManager.GRAVITY_EARTH
        val gY = y / SensorManager.GRAVITY_EARTH
        val gZ = z / SensorManager.GRAVITY_EARTH

        // At rest only gravity acts and the magnitude is about 1, so a reading counts only past
        // about 2.7 g.
        val gForce = Math.sqrt((gX * gX + gY * gY + gZ * gZ).toDouble()).toFloat()

        if (gForce > SHAKE_THRESHOLD) {
            val now = System.currentTimeMillis()

            // One physical shake gives many samples above the threshold. With lastShakeTime=1000
            // and now=1200, 1500 > 1200, so the sample returns uncounted.
            if (lastShakeTime + SHAKE_SLOP_TIME_MS > now) {
                return
            }

            // With lastShakeTime=1000 and now=4500, 4000 < 4500, so the count drops to 0 and the
            // increment below makes it 1.
            if (lastShakeTime + SHAKE_COUNT_RESET_TIME_MS < now) {
                shakeCount = 0
            }

            lastShakeTime = now
            shakeCount++

            listener.onValueChanged(shakeCount)
        }
    }

    companion object {

        private const val SHAKE_THRESHOLD = 2.7f
        private const val SHAKE_SLOP_TIME_MS = 500
        private const val SHAKE_COUNT_RESET_TIME_MS = 3000
    }
}
