/*
 * Creates a new URL proxy editing fragment, either from a menu position or from an ActionType.
 * Both methods cover the same nine fragment types, so a position and its matching ActionType give
 * the same kind of fragment. Each call builds a new instance rather than reusing one.
 */
package app.developer

import androidx.fragment.app.Fragment
import app.urlproxy.ui.AddHeaderFragment
import app.urlproxy.ui.AddQueryFragment
import app.urlproxy.ui.DeleteHeaderFragment
import app.urlproxy.ui.DeleteQueryFragment
import app.urlproxy.ui.HostFragment
import app.urlproxy.ui.PathFragment
import app.urlproxy.ui.QueryFragment
import app.urlproxy.ui.SetBodyFragment
import app.urlproxy.ui.SetHeaderFragment
import com.quanerex.android.developer_mode.data.model.urlproxy.ActionType

class UrlProxyFragmentFactory {
    /**
     * Positions match ActionMenuBuilder's list from 0 to 8; any other value, including a negative
     * one, returns null. For example, index 7 gives QueryFragment, the same fragment
     * ActionType.SET_QUERY maps to.
     */
    fun createFragmentByIndex(index: Int): Fragment? {
        return when (index) {
            0 -> SetHeaderFragment()
            1 -> HostFragment()
            2 -> PathFragment()
            3 -> DeleteHeaderFragment()
            4 -> SetBodyFragment()
            5 -> AddHeaderFragment()
            6 -> AddQueryFragment()
            7 -> QueryFragment()
            8 -> DeleteQueryFragment()
            else -> null
        }
    }

    /**
     * Any ActionType not listed in the branches below returns null, so callers must handle a
     * missing fragment.
     */
    fun createFragmentByAction(actionType: ActionType): Fragment? {
        return when (actionType) {
            ActionType.SET_HEADER -> SetHeaderFragment()
            ActionType.SET_HOST -> HostFragment()
            ActionType.SET_PATH -> PathFragment()
            ActionType.DELETE_HEADER -> DeleteHeaderFragment()
            ActionType.SET_BODY -> SetBodyFragment()
            ActionType.ADD_HEADER -> AddHeaderFragment()
            ActionType.ADD_QUERY -> AddQueryFragment()
            ActionType.SET_QUERY -> QueryFragment()
            ActionType.DELETE_QUERY -> DeleteQueryFragment()
            else -> null
        }
    }

    companion object
}
