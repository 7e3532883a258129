package toolbarsettings

import android.app.Activity
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration
import com.quanerex.android.uicomponents.toolbar.ToolbarConfigurationImpl

/**
 * The toolbars' shared settings: the look every MeliToolbar takes, and the drawer, when the app
 * has one, that a DRAWER navigation action opens.
 */
object ToolbarSettings {

    private var configuration: ToolbarConfiguration = ToolbarConfigurationImpl()
    private var drawer: ((Activity, MeliToolbar) -> Unit)? = null

    @JvmStatic
    fun getConfiguration(): ToolbarConfiguration = configuration

    @JvmStatic
    fun setConfiguration(configuration: ToolbarConfiguration) {
        this.configuration = configuration
    }

    /**
     * Without a drawer, DRAWER actions show as BACK or NONE.
     */
    @JvmStatic
    fun isDrawerAvailable(): Boolean = drawer != null

    @JvmStatic
    fun setDrawer(drawer: ((Activity, MeliToolbar) -> Unit)?) {
        this.drawer = drawer
    }

    @JvmStatic
    fun setupDrawer(activity: Activity, toolbar: MeliToolbar) {
        drawer?.invoke(activity, toolbar)
    }
}
