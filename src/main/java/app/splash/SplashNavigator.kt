/*
 * Sends the user through the splash screen when no app task has HomeActivity as its base activity.
 * When splash returns RESULT_OK, it rebuilds the stack as home, then the content's VCP screen,
 * then the current activity's own intent, and finishes the current activity. The result launcher
 * is registered under the key "splash" at construction and unregistered by a lifecycle observer on
 * ON_DESTROY.
 */
package app.splash

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.quanerex.android.mplay_tv.app.feature.home.HomeActivity
import com.quanerex.android.mplay_tv.app.feature.splash.SplashActivity
import com.quanerex.android.mplay_tv.app.feature.vcp.VCPActivity
import java.lang.ref.WeakReference

class SplashNavigator(activity: WeakReference<FragmentActivity>, contentId: String) {

    private val activityRef: WeakReference<FragmentActivity> = activity
    private val contentId: String = contentId
    /**
     * Registering directly with the registry by key does not tie the launcher to the lifecycle,
     * which is why the observer below unregisters it. The launcher is null if the activity was
     * already gone.
     */
    private val launcher: ActivityResultLauncher<Intent>? = activity.get()?.activityResultRegistry
        ?.register("splash", ActivityResultContracts.StartActivityForResult()) { result ->
            handleSplashResult(result)
        }

    init {
        activity.get()?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    launcher?.unregister()
                    source.lifecycle.removeObserver(this)
                }
            }
        })
    }

    private fun handleSplashResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            navigateToHome()
        }
    }

    private fun navigateToHome() {
        activityRef.get()?.apply {
            val homeIntent = HomeActivity.createIntent(this).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            val vcpIntent = VCPActivity.buildIntent(this, contentId)
            // The current activity's own intent is reused with its flags replaced, so it is
            // brought back to the front.
            val slideInIntent = intent?.apply { flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT }

            // startActivities stacks the intents in array order, so the last one ends up on top.
            startActivities(arrayOf(homeIntent, vcpIntent, slideInIntent))
            finish()
        }
    }

    fun redirectToSplash(): Boolean {
        val homeActivity = HomeActivity::class.java.name
        // Returns true whenever home is not running, even when the launch is skipped because the
        // activity or launcher is null.
        return if (!isActivityRunning(homeActivity)) {
            activityRef.get()?.let { activity ->
                SplashActivity.createIntent(activity, true).run {
                    launcher?.launch(this)
                }
            }
            true
        } else {
            false
        }
    }

    private fun isActivityRunning(className: String): Boolean {
        return (activityRef.get()?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
            ?.let { activityManager ->
                activityManager.appTasks.any { appTask ->
                    appTask.taskInfo.baseActivity?.className == className
                }
            } ?: true
    }
}
