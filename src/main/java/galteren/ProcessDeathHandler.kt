/*
 * Detects when an activity is recreated in a process other than the one that last ran it, and in
 * that case restarts the app from SplashActivity. The last process id is kept in private shared
 * preferences. Every call that does not restart overwrites it with the current id.
 */
package galteren

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import androidx.core.content.edit
import com.quanerex.android.mplay_tv.app.feature.splash.SplashActivity

object ProcessDeathHandler {

    fun restartIfProcessDied(activity: Activity, savedInstanceState: Bundle?): Boolean {
        if (savedInstanceState == null) {
            // Primera ejecución, guardar el proceso actual
            saveCurrentProcessId(activity)
            return false
        }

        val currentProcessId = Process.myPid()
        val lastProcessId = getLastProcessId(activity)

        // Si detectamos otro proceso anterior, reiniciar desde SplashActivity
        if (lastProcessId != -1 && lastProcessId != currentProcessId) {
            restartApp(activity)
            return true
        }

        // Guardar el PID actual
        saveCurrentProcessId(activity)
        return false
    }

    private fun restartApp(activity: Activity) {
        val intent = Intent(activity, SplashActivity::class.java)
        // CLEAR_TASK together with NEW_TASK clears the existing task so SplashActivity becomes its
        // root. After that, the current process is killed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
        activity.finish()
        Process.killProcess(Process.myPid())
    }

    private fun saveCurrentProcessId(context: Context) {
        val sharedPreferences = context.getSharedPreferences("process_death_prefs", Context.MODE_PRIVATE)
        sharedPreferences.edit { putInt("last_process_id", Process.myPid()) }
    }

    private fun getLastProcessId(context: Context): Int {
        val sharedPreferences = context.getSharedPreferences("process_death_prefs", Context.MODE_PRIVATE)
        return sharedPreferences.getInt("last_process_id", -1)
    }
}
