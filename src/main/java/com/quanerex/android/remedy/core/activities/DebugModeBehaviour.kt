/*
 * Adds a developer menu to its host activity that switches the app's backend mode. Each choice
 * records an environment number, writes a mode string (plus a level or RRN where one is given) to
 * DebugPreferences, marks the chosen menu item, and registers a new SandboxInterceptor on both
 * service clients. The RRN and mock choices go through dialogs that call back into onRrnEntered
 * and onSelected. Two production entries stay hidden until showDebugItems runs, reached either by
 * the seventh tap on the info item or by a shake scored in detectShake. The accelerometer listener
 * is registered on restore and resume and removed on stop.
 */
package com.quanerex.android.remedy.core.activities

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import app.behaviours.ActivityBehaviour
import app.debug.DebugPreferences
import app.debug.MenuItemSelector
import app.interceptors.SandboxInterceptor
import com.quanerex.android.remedy.R
import com.quanerex.android.remedy.challenges.fragments.PickerDialogFragment
import com.quanerex.android.remedy.challenges.fragments.RrnInputFragment
import com.quanerex.android.remedy.core.networking.InterceptorServiceClient
import com.quanerex.android.remedy.core.networking.TimeoutServiceClient

@Suppress("DEPRECATION")
class DebugModeBehaviour private constructor() : ActivityBehaviour(),
    RrnInputFragment.RrnListener, PickerDialogFragment.SelectionListener, Parcelable {
    /**
     * The parcel form holds only a marker int, which createFromParcel reads and discards. A
     * restored instance therefore starts with every field at its default, including environment 2
     * and a null menu.
     */
    companion object CREATOR : Parcelable.Creator<DebugModeBehaviour> {

        override fun createFromParcel(parcel: Parcel): DebugModeBehaviour {
            parcel.readInt()
            return DebugModeBehaviour()
        }

        override fun newArray(size: Int): Array<out DebugModeBehaviour?> = arrayOfNulls(size)

        /**
         * Returns the behaviour typed as its ActivityBehaviour base; with the constructor private,
         * this and createFromParcel are the two places that build one.
         */
        fun newInstance(): ActivityBehaviour {
            return DebugModeBehaviour()
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater?): Boolean {
        menuInflater?.inflate(R.menu.menu_development, menu)
        // Keeps the inflated menu so later selections and showDebugItems can look items up; while
        // it is null, showDebugItems changes nothing.
        this.menu = menu
        return super.onCreateOptionsMenu(menu, menuInflater)
    }

    @Suppress("DEPRECATION")
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Captures the previous choice before the when changes environment, so each branch can
        // pass the old item (menu position equal to the old environment) to MenuItemSelector along
        // with the new one. Example: starting at 2 and picking prod passes the item at position 2,
        // then environment becomes 4.
        selectedMenuIndex = environment
        when (menuItem.itemId) {
            R.id.com_quanerex_remedy_menu_rrn -> {
                // This object is passed as the dialog's RrnListener, so the mode switch happens
                // later in onRrnEntered, not here.
                val dialog = RrnInputFragment(this)
                // Nothing is shown while the behaviour has no activity.
                activity?.supportFragmentManager?.let {
                    dialog.show(it, DebugModeBehaviour::class.java.simpleName)
                }
            }
            R.id.com_quanerex_remedy_menu_mock -> {
                val dialog = PickerDialogFragment(this)
                activity?.supportFragmentManager?.let {
                    dialog.show(it, DebugModeBehaviour::class.java.simpleName)
                }
            }
            R.id.com_quanerex_remedy_menu_sandbox -> {
                MenuItemSelector.select(menu?.getItem(selectedMenuIndex), menuItem)
                environment = 2
                // Every environment branch writes the mode first and then registers new
                // SandboxInterceptor instances built from the same context on both clients.
                DebugPreferences.factory.obtain(context as Context).mode = "sandbox"
                InterceptorServiceClient.instance.registerInterceptor(SandboxInterceptor(context as Context))
                TimeoutServiceClient.instance.registerInterceptor(SandboxInterceptor(context as Context))
            }
            R.id.com_quanerex_remedy_menu_iv_compliance_sandbox -> {
                MenuItemSelector.select(menu?.getItem(selectedMenuIndex), menuItem)
                environment = 3
                DebugPreferences.factory.obtain(context as Context)
                    .mode = "iv_compliant_sandbox"
                InterceptorServiceClient.instance.registerInterceptor(SandboxInterceptor(context as Context))
                TimeoutServiceClient.instance.registerInterceptor(SandboxInterceptor(context as Context))
            }
            R.id.com_quanerex_remedy_menu_prod -> {
                MenuItemSelector.select(menu?.getItem(selectedMenuIndex), menuItem)
                environment = 4
                DebugPreferences.factory.obtain(context as Context).mode = "production"
                InterceptorServiceClient.instance.registerInterceptor(SandboxInterceptor(context as Context))
                TimeoutServiceClient.instance.registerInterceptor(SandboxInterceptor(context as Context))
            }
            R.id.com_quanerex_remedy_menu_iv_compliance_prod -> {
                MenuItemSelector.select(menu?.getItem(selectedMenuIndex), menuItem)
                environment = 5
                DebugPreferences.factory.obtain(context as Context)
                    .mode = "iv_compliant_production"
                InterceptorServiceClient.instance.registerInterceptor(SandboxInterceptor(context as Context))
                TimeoutServiceClient.instance.registerInterceptor(SandboxInterceptor(context as Context))
            }
            R.id.com_quanerex_remedy_menu_info -> {
                // Counts info taps, and only the seventh one reveals the hidden items; later taps
                // never equal 7 again, and showDebugItems also hides the info item.
                debugTapCount++
                if (debugTapCount == 7) {
                    showDebugItems()
                }
                // Posts the reopen to a later pass of the main loop, after this selection has
                // closed the menu, so repeated taps need no manual reopening.
                Handler().post { activity?.openOptionsMenu() }
            }
        }
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Keeps a decaying score of changes in acceleration magnitude: each event multiplies the score
     * by 0.9, adds the new magnitude minus the previous one, and reports a shake when the score is
     * above 15. Example: from score 0 at rest, a reading of magnitude 30 adds 30 − 9.81 = 20.19,
     * which returns true. A following reading back at 9.81 gives 18.17 − 20.19 = −2.02, which
     * returns false.
     */
    fun detectShake(sensorEvent: SensorEvent): Boolean {
        // Expects at least three values, as accelerometer events carry x, y and z.
        val x = sensorEvent.values[0]
        val y = sensorEvent.values[1]
        val z = sensorEvent.values[2]

        previousAcceleration = currentAcceleration
        currentAcceleration = Math.sqrt((x * x + y * y + z * z).toDouble()).toFloat()
        shakeScore = shakeScore * 0.9f + (currentAcceleration - previousAcceleration)
        return shakeScore > 15
    }

    /**
     * After recreation, registers new interceptors on both clients and starts shake detection.
     * mSensorManager is assigned only here, and onResume and onStop both read it.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        InterceptorServiceClient.instance.registerInterceptor(SandboxInterceptor(context as Context))
        TimeoutServiceClient.instance.registerInterceptor(SandboxInterceptor(context as Context))
        mSensorManager = context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        mSensorManager.registerListener(
            sensorListener,
            mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    /**
     * Listener callback for the picker opened from the mock item. It stores the chosen index as
     * the mock level next to mode "mock", and looks up the mock item by id rather than by
     * position.
     */
    override fun onSelected(selectedIndex: Int) {
        MenuItemSelector.select(
            menu?.getItem(selectedMenuIndex),
            menu?.findItem(R.id.com_quanerex_remedy_menu_mock)
        )
        environment = 1
        DebugPreferences.factory.obtain(context as Context).mode = "mock"
        DebugPreferences.factory.obtain(context as Context).level = selectedIndex
        InterceptorServiceClient.instance.registerInterceptor(SandboxInterceptor(context as Context))
        TimeoutServiceClient.instance.registerInterceptor(SandboxInterceptor(context as Context))
    }

    /**
     * Listener callback for the RRN dialog: switches to mode "rester" with environment 0 and
     * stores the entered RRN exactly as given, even if it is empty.
     */
    override fun onRrnEntered(userRRN: String) {
        MenuItemSelector.select(
            menu?.getItem(selectedMenuIndex),
            menu?.findItem(R.id.com_quanerex_remedy_menu_rrn)
        )
        environment = 0
        DebugPreferences.factory.obtain(context as Context).mode = "rester"
        DebugPreferences.factory.obtain(context as Context).resterRrn = userRRN
        InterceptorServiceClient.instance.registerInterceptor(SandboxInterceptor(context as Context))
        TimeoutServiceClient.instance.registerInterceptor(SandboxInterceptor(context as Context))
    }

    /**
     * Unregisters before super.onStop so that no shake events arrive while the activity is
     * stopped.
     */
    override fun onStop() {
        mSensorManager.unregisterListener(sensorListener)
        super.onStop()
    }

    /**
     * Pairs with onStop, so the listener is active from each resume until the next stop.
     */
    override fun onResume() {
        super.onResume()
        mSensorManager.registerListener(
            sensorListener,
            mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    /**
     * Writes only the marker int that createFromParcel reads back; no field state is saved.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    override fun describeContents(): Int = 0

    /**
     * Reveals the hidden items on every event that detectShake scores as a shake; a repeated
     * reveal sets the same visibility again.
     */
    private val sensorListener = object : SensorEventListener {

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

        override fun onSensorChanged(sensorEvent: SensorEvent) {
            if (detectShake(sensorEvent)) {
                showDebugItems()
            }
        }
    }

    private lateinit var mSensorManager: SensorManager
    private var menu: Menu? = null
    private var selectedMenuIndex = 0
    private var debugTapCount = 0
    private var shakeScore = 0f
    /**
     * Starts at 2, the value the sandbox branch sets, and also serves as the menu position of the
     * current item.
     */
    private var environment = 2
    /**
     * Both start at standard gravity, so the first event's difference is measured against a
     * resting reading.
     */
    private var currentAcceleration = SensorManager.GRAVITY_EARTH
    private var previousAcceleration = SensorManager.GRAVITY_EARTH

    /**
     * Shows the two production items and hides the info item, which ends the tap path.
     */
    private fun showDebugItems() {
        menu?.findItem(R.id.com_quanerex_remedy_menu_iv_compliance_prod)?.isVisible = true
        menu?.findItem(R.id.com_quanerex_remedy_menu_prod)?.isVisible = true
        menu?.findItem(R.id.com_quanerex_remedy_menu_info)?.isVisible = false
    }
}
