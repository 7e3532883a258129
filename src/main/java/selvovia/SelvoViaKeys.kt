/*
 * Holds the fixed storage identifiers for the widget: one TeamId and three PropertyIds, created
 * once in the companion.
 */
package selvovia

import app.routing.ParamsProvider
import app.routing.PropertyId
import app.routing.TeamId

abstract class SelvoViaKeys : ParamsProvider {

    companion object {
        /**
         * SelvoViaRepository pairs this TeamId with both the data and the global switch
         * PropertyIds when it opens folders.
         */
        private val widgetKey = TeamId("portable_widget")

        private val dataStorage = PropertyId("portable_widget_data")

        private val avatarDataStorage = PropertyId("portable_widget_avatar_data")

        private val globalSwitchStorage = PropertyId("portable_widget_global_switch_sate")

        fun getDataStorage() = dataStorage

        fun getGlobalSwitchStorage() = globalSwitchStorage

        fun getWidgetKey() = widgetKey
    }
}
