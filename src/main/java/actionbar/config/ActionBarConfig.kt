/*
 * Defines the colors, resources and component factory an action bar is built from, and holds one
 * process-wide config that starts as DefaultActionBarConfig.
 */
package actionbar.config

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.quanerex.android.action.bar.ActionBarComponent

interface ActionBarConfig {
    fun getPrimaryColor(): Int
    fun getTitleColor(): Int
    fun getSubtitleColor(): Int
    fun getLayoutRes(): Int
    fun getMenuRes(): Int
    fun getNavigationRes(): Int
    fun createComponent(activity: AppCompatActivity, toolbar: Toolbar?): ActionBarComponent

    abstract class ActionBarConfigHolder {
        companion object {
            /**
             * Volatile, so a read on any thread sees the latest write.
             */
            @Volatile
            private var instance: ActionBarConfig = DefaultActionBarConfig()

            @JvmStatic
            fun getInstance(): ActionBarConfig {
                return instance
            }
        }
    }
}
