/*
 * Turns developer mode on and opens its home screen when the device is shaken. initialize stores
 * the context, registers a ShakeDetector on the accelerometer, enables the repository and may show
 * a toast. The detector then calls onValueChanged, which, while the repository is active, disables
 * it and starts HomeDeveloperModeActivity in a new task. setScopes fills the repository with a row
 * per feature plus a fixed generic row, and reset stops listening. initialize must run before
 * onValueChanged or reset, since context and sensorManager are lateinit.
 */
package developer.mode.features

import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.widget.Toast
import app.callbacks2.ShakeDetector
import app.callbacks2.ValueListener
import com.quanerex.android.developer_mode.R
import com.quanerex.android.developer_mode.data.model.CategoryFeature
import com.quanerex.android.developer_mode.data.model.DeveloperModeRow
import com.quanerex.android.developer_mode.data.repository.DeveloperModeRepository
import com.quanerex.android.developer_mode.ui.activities.HomeDeveloperModeActivity

internal class DeveloperModeController(
    private val repository: DeveloperModeRepository,
) : Initializer, ValueListener {
    /**
     * onValueChanged casts this to Application, so initialize must be given the application
     * context.
     */
    private lateinit var context: Context
    private lateinit var sensorManager: SensorManager
    private var proximitySensor: Sensor? = null
    private var sensorListener: ShakeDetector? = null

    override fun initialize(context: Context) {
        this.context = context
        registerSensor()
        repository.setEnabled(true)
        showEnabledToast()
    }

    override fun onValueChanged(id: Int) {
        if (repository.isActive()) {
            repository.setEnabled(false)
            (context as Application).startActivity(
                Intent(context, HomeDeveloperModeActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
        }
    }

    override fun reset() {
        unregisterSensor()
    }

    override fun setScopes(features: Set<DeveloperModeFeature>) {
        features.forEach {
            // A feature with no row in DeveloperModeRows is skipped.
            DeveloperModeRows.getRow(it)?.let { row -> repository.addRow(row) }
        }
        repository.addRow(
            DeveloperModeRow(
                name = "Developer Mode",
                status = true,
                category = CategoryFeature.GENERIC,
            ),
        )
    }

    private fun registerSensor() {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // With no accelerometer nothing is registered and sensorListener stays null, so
        // unregisterSensor then does nothing.
        proximitySensor?.let {
            sensorListener = ShakeDetector(this)
            sensorManager.registerListener(
                sensorListener,
                it,
                SensorManager.SENSOR_DELAY_UI,
            )
        }
    }

    private fun showEnabledToast() {
        if (repository.isOverridden()) {
            Toast.makeText(
                context,
                context.getString(R.string.developer_mode_toast),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }

    private fun unregisterSensor() {
        sensorListener?.let { sensorManager.unregisterListener(it) }
    }
}
