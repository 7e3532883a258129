package actionbar.config

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.resources7.AttrResources
import com.quanerex.android.action.bar.ActionBarComponent
import com.quanerex.android.action.bar.config.BaseActionBarComponent

/**
 * Fallback used until another config is installed; the subtitle shares the primary color, not the
 * title color.
 */
internal class DefaultActionBarConfig : ActionBarConfig {
    override fun getPrimaryColor(): Int = AttrResources.colorPrimary
    override fun getTitleColor(): Int = AttrResources.colorTitle
    override fun getSubtitleColor(): Int = AttrResources.colorPrimary
    override fun getLayoutRes() = layout.action_bar_toolbar
    override fun getMenuRes() = menu.action_bar_menu
    override fun getNavigationRes() = navigation.action_bar_toolbar_navigation
    /**
     * Toolbar may be null; it is passed through unchanged to the component.
     */
    override fun createComponent(activity: AppCompatActivity, toolbar: Toolbar?): ActionBarComponent = BaseActionBarComponent(activity, toolbar)
}
