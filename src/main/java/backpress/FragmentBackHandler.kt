/*
 * Routes a fragment's back press to a callback and finishes the activity when the callback returns
 * false. The activity is held weakly, so every use checks that it is still alive.
 */
package backpress

import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import app.callback.NullaryFunction
import app.resources4.ApplicationHooks
import java.lang.ref.WeakReference

class FragmentBackHandler(weakActivity: WeakReference<AppCompatActivity>) : EventRouter {

    private var activityRef = weakActivity

    override fun dispatch(fragment: ApplicationHooks, callback: NullaryFunction) {
        val activity = activityRef.get() ?: return
        // Nothing is registered when the activity is gone or the fragment has no view.
        fragment.view ?: return
        // Binding to viewLifecycleOwner removes the callback when the fragment's view lifecycle is
        // destroyed.
        activity.onBackPressedDispatcher.addCallback(
            fragment.viewLifecycleOwner,
        ) { handleBackPress(callback, this) }
    }

    private fun handleBackPress(
        callback: NullaryFunction,
        onBackPressedCallback: OnBackPressedCallback,
    ) {
        if (!callback.invoke()) {
            finishActivity()
        }
    }

    private fun finishActivity() {
        activityRef.get()?.finish()
    }

    companion object
}
