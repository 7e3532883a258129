package navigationresult

import com.quanerex.android.mivitra.core.navigation.InvalidNavigationException

/**
 * Checks a push's outcome ([com.quanerex.android.mivitra.pagenativeactions.api.NavigationController.push]):
 * a navigation that did not happen fails as invalid. Written from its caller, PushAction.
 */
@Throws(InvalidNavigationException::class)
fun Boolean.check() {
    if (!this) throw InvalidNavigationException("The navigation could not be executed")
}
