package logging.config

import app.routing.PropertyId
import app.routing.TeamId

/**
 * Local storage keys of the ads log configuration.
 */
internal object LogConfigDefaults {
    class Keys(val folder: PropertyId, val name: TeamId)

    val keys = Keys(PropertyId("ads_log_config"), TeamId("advertising"))
}
