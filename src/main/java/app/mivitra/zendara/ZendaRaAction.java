/*
 * Marks the native actions whose component type is WebKitNativeComponent.
 */
package app.mivitra.zendara;

import com.quanerex.android.mivitra.core.action.NativeAction;

public interface ZendaRaAction extends NativeAction<WebKitNativeComponent> {
}
