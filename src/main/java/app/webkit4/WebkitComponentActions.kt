/*
 * Implements NativeResultListener by installing each listener it receives as the component view's
 * scroll listener. With a null view the call does nothing.
 */
package app.webkit4

import app.callback.UnaryFunction
import com.quanerex.android.mivitra.component.WebkitComponentView
import com.quanerex.android.mivitra.pagenativeactions.api.NativeResultListener

class WebkitComponentActions(private val componentView: WebkitComponentView?) : NativeResultListener {

    override fun onResult(listener: UnaryFunction) {
        componentView?.setScrollListener(listener)
    }
}
