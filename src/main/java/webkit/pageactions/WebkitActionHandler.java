/*
 * Implements Dismissible for a webkit component by reloading its view instead of closing anything;
 * with a null view, dismiss does nothing.
 */
package webkit.pageactions;

import com.quanerex.android.mivitra.component.WebkitComponentView;
import com.quanerex.android.mivitra.pagenativeactions.api.Dismissible;

public final class WebkitActionHandler implements Dismissible {
    public final WebkitComponentView webView;

    public WebkitActionHandler(WebkitComponentView webkitComponentView) {
        this.webView = webkitComponentView;
    }

    @Override
    public void dismiss() {
        WebkitComponentView webkitComponentView = this.webView;
        // The constructor accepts the view unchecked, so it may be null here.
        if (webkitComponentView != null) {
            webkitComponentView.reload();
        }
    }
}
