/*
 * Decides at startup whether the splash screen is needed by checking whether any of the app's
 * tasks has HomeActivity as its base activity. If none does, it launches the splash through a
 * result launcher registered on the held activity. An OK result starts HomeActivity in a fresh
 * task, brings the current intent back on top and finishes the current activity. The activity is
 * held weakly, so the steps that need it skip their work once it is gone.
 */
package app.home.navigation

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.FragmentActivity
import com.quanerex.android.mplay_tv.app.feature.home.HomeActivity
import com.quanerex.android.mplay_tv.app.feature.splash.SplashActivity
import java.lang.ref.WeakReference

class SplashRedirector(private val activity: WeakReference<FragmentActivity>) {
    /**
     * Registered under the key "splash" during construction; if the activity is already gone, this
     * is null and later launches are skipped.
     */
    private val splashLauncher: ActivityResultLauncher<Intent>? =
        activity.get()?.activityResultRegistry?.register("splash", StartActivityForResult())
        { onSplashResult(it) }

    private fun onSplashResult(result: ActivityResult) {
        if(result.resultCode == Activity.RESULT_OK){
            goToHome()
        }
    }

    private fun goToHome() {
        val activity = activity.get() ?: return
        val intent = HomeActivity.createIntent(activity).apply {
            // Together these flags discard the existing task stack and make HomeActivity the root
            // of a new task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        val currentIntent = activity.intent?.apply {
            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        }
        activity.startActivity(intent)
        // Started after home so the current screen, flagged REORDER_TO_FRONT, ends up above it.
        activity.startActivity(currentIntent)
        activity.finish()
    }

    fun startSplashIfNeeded(): Boolean {
        if (!isHomeRunning()) {
            activity.get()?.let {
                val intent = SplashActivity.createIntent(it, true)
                splashLauncher?.launch(intent)
            }
            // Reports true whenever home is not running, even if the activity was gone and nothing
            // was launched.
            return true
        }
        return false
    }

    private fun isHomeRunning(): Boolean {
        val activityManager =
            activity.get()?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                ?: return true
        activityManager.appTasks.forEach { appTask ->
            if (appTask.taskInfo.baseActivity?.className == HomeActivity::class.java.name) {
                return true
            }
        }
        return false
    }
}
