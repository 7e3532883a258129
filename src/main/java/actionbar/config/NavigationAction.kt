package actionbar.config

import actionbar.ActionArgs

/**
 * The navigation action of a header's action bar.
 */
typealias NavigationAction = ActionArgs
