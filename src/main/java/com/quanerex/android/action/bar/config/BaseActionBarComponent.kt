/*
 * Sets up the navigation button of an activity's support action bar from an ActionArgs value.
 * setAction picks the display-home-as-up flag, click listener and icon from the action's type
 * string, then launches a main-thread coroutine that tints and installs the icon. A second
 * coroutine waits for that job and then calls NavigationRegistry.execute(). All launches share one
 * SupervisorJob-backed scope, and actionJob records the latest icon job so that finished work only
 * clears the scope's children when no newer action has been set.
 */
package com.quanerex.android.action.bar.config

import actionbar.ActionArgs
import actionbar.config.ActionBarConfig
import actionbar.AdButtonState
import actionbar.AppHashProvider
import actionbar.PlayerVideoUi
import actionbar.config.ToolbarLayoutIds
import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.quanerex.android.action.bar.ActionBarComponent
import com.quanerex.android.jaltebex.utils.AndesColorUtils
import com.quanerex.android.jaltebex.utils.Logger2
import com.quanerex.android.commons.navigation.NavigationRegistry
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import resources.FontLoader

class BaseActionBarComponent(
    private val activity: AppCompatActivity,
    private val toolbar: Toolbar?) : ActionBarComponent {

    /**
     * As a SupervisorJob, a failure in one launched coroutine does not cancel the parent or the
     * other children, so the scope stays usable across calls.
     */
    private val parentJob: CompletableJob = SupervisorJob()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + parentJob)
    /**
     * Latest icon job; cleanup code compares against it by identity to tell whether a newer
     * setAction call has happened since.
     */
    private var actionJob: Job? = null
    private var currentAction: ActionArgs? = null

    override fun getAction(): ActionArgs? {
        return currentAction
    }

    override fun getView(): View {
        // Callers that need the view require a toolbar; a component built with a null toolbar
        // fails here.
        return toolbar ?: throw NullPointerException("Toolbar is null!")
    }

    override fun applyAction(provider: ActionBarComponent.Action) = setAction(provider.create())

    override fun setAction(action: ActionArgs) {
        // Stored before the action bar check, so getAction reflects the last request even when the
        // activity has no support action bar and nothing else is applied.
        currentAction = action
        val actionBar = activity.supportActionBar ?: return

        // Zero means no custom icon: NAVIGATION and NONE leave iconId at 0, so the coroutine below
        // skips tinting and keeps the current indicator.
        var iconId = 0
        val buttonState = action.buttonState
        when (action.type) {
            NAVIGATION -> {
                actionBar.setDisplayHomeAsUpEnabled(true)
                toolbar?.setNavigationOnClickListener(createNavigationListener(activity))
            }
            BACK -> {
                actionBar.setDisplayHomeAsUpEnabled(true)
                iconId = AppHashProvider.backIcon
                toolbar?.setNavigationOnClickListener(createBackListener(activity, buttonState))
                toolbar?.setNavigationContentDescription(PlayerVideoUi.backContentDescription)
            }
            CLOSE -> {
                actionBar.setDisplayHomeAsUpEnabled(true)
                iconId = AppHashProvider.closeIcon
                toolbar?.setNavigationOnClickListener(createCloseListener(activity, buttonState))
            }
            NONE -> {
                actionBar.setDisplayHomeAsUpEnabled(false)
                toolbar?.setNavigationOnClickListener(createNoneListener(activity))
            }
        }

        // Dispatchers.Main posts this block to the main thread, so the icon is set after setAction
        // returns rather than inline.
        val nextActionJob = scope.launch {
            if (iconId != 0) {
                val icon = ContextCompat.getDrawable(getActivity(), iconId)?.let { DrawableCompat.wrap(it) }
                val isTintEnabled = FeatureFlagChecker.isFeatureEnabledSync(
                    ACTION_BAR_ICON_TINT_COLOR_ROLLBACK_NAME,
            true)

                // With the flag on, a resource colour wins, then a parsed colour string, then the
                // default; for example colorRes 0 with a string that does not parse gives
                // getDefaultColor(). With the flag off, iconTintColorString is ignored.
                val resolvedColor = if (isTintEnabled) {
                    when {
                        action.colorRes != 0 -> getActionColor(action)
                        action.iconTintColorString != null ->
                            AndesColorUtils.getColorFromString(getActivity(), action.iconTintColorString)
                                ?: getDefaultColor()
                        else -> getDefaultColor()
                    }
                } else if (action.colorRes != 0) {
                    getActionColor(action)
                } else {
                    getDefaultColor()
                }

                // A missing drawable leaves the indicator unchanged instead of failing.
                if (icon != null) {
                    DrawableCompat.setTint(icon, resolvedColor)
                    actionBar.setHomeAsUpIndicator(icon)
                }
            }
        }

        actionJob = nextActionJob
        // After the icon update finishes, notify navigation and cancel any leftover work.
        nextActionJob?.let {
            scope.launch {
                it.join()
                NavigationRegistry.execute()
            }.invokeOnCompletion { _ ->
                nextActionJob.cancel()
                // Only the children are cancelled, and only for the latest action, so parentJob
                // stays active and later actions can still launch on this scope.
                if (actionJob === nextActionJob) scope.coroutineContext.cancelChildren()
            }
        }
    }

    /**
     * The click only goes back when there is no button state or its isEnabled is false; when
     * isEnabled is true, the click does nothing.
     */
    fun createBackListener(
        activity: Activity,
        buttonState: AdButtonState?
    ): View.OnClickListener {
        return View.OnClickListener {
            if (buttonState == null || !buttonState.isEnabled) {
                activity.onBackPressed()
            }
        }
    }

    /**
     * Behaves the same as the back listener; only the icon chosen in setAction differs.
     */
    fun createCloseListener(
        activity: Activity,
        buttonState: AdButtonState?
    ): View.OnClickListener {
        return View.OnClickListener {
            if (buttonState == null || !buttonState.isEnabled) {
                activity.onBackPressed()
            }
        }
    }

    // This mode has no navigation click handling.
    fun createNoneListener(activity: Activity): View.OnClickListener? {
        return null
    }

    // This mode has no navigation click handling.
    fun createNavigationListener(activity: Activity): View.OnClickListener? {
        return null
    }

    fun getActivity(): AppCompatActivity {
        return activity
    }

    private fun getActionColor(action: ActionArgs): Int {
        return FontLoader.getColor(
            activity.resources,
            action.colorRes,
            activity.theme
        )
    }

    private fun getDefaultColor(): Int {
        // Loaded with a null theme, so theme attributes play no part in this fallback colour.
        val androidColor = FontLoader.getColor(
            activity.resources,
            ToolbarLayoutIds.defaultIconColor,
            null
        )

        // Takes the configured subtitle colour through Logger2.resolveColor, with the resource
        // colour passed as the third argument.
        return Logger2.resolveColor(
            activity,
            ActionBarConfig.ActionBarConfigHolder.getInstance().getSubtitleColor(),
            androidColor
        )
    }

    companion object {
        /**
         * Compared against action.type in setAction; a type matching none of these four changes
         * nothing in the when, and no custom icon is set.
         */
        private const val NAVIGATION = "NAVIGATION"
        private const val BACK = "BACK"
        private const val NONE = "NONE"
        private const val CLOSE = "CLOSE"
        private const val ACTION_BAR_ICON_TINT_COLOR_ROLLBACK_NAME = "ui_components_action_bar_icon_tint_color"
    }
}
