package actionbar.config

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.action.bar.ActionBarComponent
import com.quanerex.android.action.bar.config.BaseActionBarComponent

/**
 * Fallback used until another config is installed; the subtitle color tints the navigation icon
 * (BaseActionBarComponent), so it is the icon's color on the bar.
 */
internal class DefaultActionBarConfig : ActionBarConfig {
    override fun getPrimaryColor(): Int = R.color.flox_action_bar_background
    override fun getTitleColor(): Int = R.color.flox_action_bar_text
    override fun getSubtitleColor(): Int = R.color.flox_action_bar_icon
    override fun getLayoutRes() = R.dimen.flox_action_bar_title_size
    override fun getMenuRes() = R.font.roboto_medium_numbers
    override fun getNavigationRes() = R.color.flox_action_bar_icon
    /**
     * Toolbar may be null; it is passed through unchanged to the component.
     */
    override fun createComponent(activity: AppCompatActivity, toolbar: Toolbar?): ActionBarComponent = BaseActionBarComponent(activity, toolbar)
}
