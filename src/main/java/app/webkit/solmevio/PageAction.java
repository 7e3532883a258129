/*
 * Marker type for native actions bound to WebKitSolmeVio, adding no members.
 */
package app.webkit.solmevio;

import com.quanerex.android.mivitra.core.action.NativeAction;

public interface PageAction extends NativeAction<WebKitSolmeVio> {
}
