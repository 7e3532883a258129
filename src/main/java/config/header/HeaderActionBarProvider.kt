/*
 * Turns a StandardHeader into action bar settings. Resource ids come from fixed constants, while
 * tint and header colors come from the header. createComponent builds a component that holds a
 * current navigation action, which starts from the header's navigation behavior. setAction stores
 * a new action and, if the activity has a support action bar, sets the up button and click
 * listener for the action's type. It then applies a tinted home icon when a drawable was chosen
 * and calls NavigationRegistry.execute. On back and close clicks, an optional interceptor can
 * consume the click before the activity is finished.
 */
package config.header

import actionbar.config.ActionBarConfig
import actionbar.config.ClickInterceptor
import actionbar.config.NavigationAction
import resources.FontLoader
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import com.quanerex.android.action.bar.ActionBarComponent
import com.quanerex.android.commons.navigation.NavigationRegistry
import com.quanerex.android.flox.engine.ColorIds
import com.quanerex.android.flox.engine.DimenIds
import com.quanerex.android.flox.engine.DrawableIds
import com.quanerex.android.flox.engine.IntegerIds
import com.quanerex.android.flox.engine.StyleIds
import com.quanerex.android.flox.engine.flox_models.StandardHeader
import androidx.appcompat.app.ActionBar
import actionbar.ActionArgs
import headertext.HeaderTextConfig

class HeaderActionBarProvider(
    private val header: StandardHeader
) : ActionBarConfig, HeaderTextConfig{

    /**
     * Maps the header's navigation behavior value through ActionArgs.fromType, and uses the "NONE"
     * type when the header has no navigation.
     */
    fun buildNavigationAction(): NavigationAction {
        val navigation = header.navigation
        return ActionArgs.fromType(
            if (navigation != null) navigation.behavior.value else "NONE"
        )
    }

    override fun getPrimaryColor(): Int = StyleIds.navigationPrimary

    /**
     * Falls back to an empty string when the header sets no tint color; headerColor below does the
     * same.
     */
    override val tintColor: String
        get() = header.tintColor ?: ""

    override val headerColor: String
        get() = header.headerColor ?: ""

    override fun getTitleColor(): Int = StyleIds.navigationTitle

    override fun getSubtitleColor(): Int = StyleIds.navigationSubtitle

    override fun getNavigationRes(): Int = ColorIds.navigationBar

    override fun getMenuRes(): Int = IntegerIds.navigationMenu

    override fun getLayoutRes(): Int = DimenIds.navigationLayout

    override fun createComponent(
        activity: AppCompatActivity,
        toolbar: Toolbar?
    ): ActionBarComponent {
        return(object:ActionBarComponent {

            // Replaced on every setAction; applyNavigation and setHomeIcon read its type and
            // tintRes rather than their own arguments.
            private var currentAction = buildNavigationAction()

            override fun getAction(): ActionArgs {
                return currentAction
            }

            override fun getView(): View {
                return toolbar as View
            }

            override fun applyAction(action: ActionBarComponent.Action) {
                // Goes through setAction so that the stored action and the on-screen bar are
                // updated in a single path.
                val navAction = action.create()
                setAction(navAction)
            }

            override fun setAction(action: NavigationAction) {
                // Stored before the null check, so getAction returns the new action even when no
                // support action bar exists and nothing on screen changes.
                currentAction = action

                val supportActionBar = activity.supportActionBar

                if (supportActionBar == null) {
                    return
                }
                // A result of 0 (NONE or an unrecognised type) means no home icon is set.
                val iconRes = applyNavigation(supportActionBar, action.interceptor)

                if (iconRes != 0) {
                    setHomeIcon(supportActionBar, iconRes)
                }

                // Reached only after the bar was configured; skipped when the activity has no
                // support action bar.
                NavigationRegistry.execute()
            }

            private fun applyNavigation(supportActionBar: ActionBar, clickInterceptor: ClickInterceptor?): Int {
                // For example, "CLOSE" enables the up button, installs a finishing listener and
                // returns the close drawable for setHomeIcon.
                return when (currentAction.type) {
                    "BACK" -> {
                        supportActionBar.setDisplayHomeAsUpEnabled(true)
                        toolbar?.setNavigationOnClickListener(createNavigationClickListener(activity, clickInterceptor))
                        DrawableIds.navigationBack
                    }

                    "NAVIGATION" -> {
                        supportActionBar.setDisplayHomeAsUpEnabled(true)
                        // Clears the toolbar's own listener, so the drawer icon does not finish
                        // the activity from here.
                        toolbar?.setNavigationOnClickListener(null)
                        DrawableIds.navigationDrawer
                    }

                    "CLOSE" -> {
                        supportActionBar.setDisplayHomeAsUpEnabled(true)
                        toolbar?.setNavigationOnClickListener(createNavigationClickListener(activity, clickInterceptor))
                        DrawableIds.navigationClose
                    }

                    "NONE" -> {
                        // Hides the up button and returns 0 so no icon is applied; the else branch
                        // leaves the bar untouched.
                        supportActionBar.setDisplayHomeAsUpEnabled(false)
                        0
                    }

                    else -> 0
                }
            }

            private fun setHomeIcon(supportActionBar: ActionBar, iconRes: Int) {
                // Wrapped so that DrawableCompat can tint it.
                val drawable = DrawableCompat.wrap(activity.resources.getDrawable(iconRes, activity.theme))

                // A tintRes of 0 keeps the drawable's own colors.
                if (currentAction.tintRes != 0) {
                    DrawableCompat.setTint(
                        drawable,
                         FontLoader.getColor(activity.resources, currentAction.tintRes, activity.theme)
                    )
                }

                supportActionBar.setHomeAsUpIndicator(drawable)
            }

            private fun createNavigationClickListener(activity: AppCompatActivity, clickInterceptor: ClickInterceptor?): View.OnClickListener {
                return View.OnClickListener {
                    onNavigationClick(clickInterceptor, activity, it)
                }
            }

            private fun onNavigationClick(clickInterceptor: ClickInterceptor?, activity: AppCompatActivity, it: View) {
                // An interceptor returning true consumes the click; a null interceptor or a false
                // result falls through to finishing the activity.
                if (clickInterceptor != null && clickInterceptor.intercept()) {
                    return
                }

                activity.finish()
            }
        })
    }
}
