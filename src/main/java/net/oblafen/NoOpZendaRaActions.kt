/*
 * A UrlPermissionChecker whose isAllowed rejects every URL, whatever it is.
 */
package net.oblafen

import app.webkit4.Labeled
import com.quanerex.android.mivitra.pagenativeactions.api.UrlPermissionChecker

class NoOpZendaRaActions(labeled: Labeled) : UrlPermissionChecker {

    override fun isAllowed(url: String) = false
}
