/*
 * Listener that receives web application info. Its ready callback and the nested applyDefaults
 * helper do nothing, so an implementer only has to supply onAppInfo.
 */
package app.web.intercept;

import com.quanerex.android.mivitra.core.js.message.webappinfo.WebApplicationInfo;

public interface AppInfoListener {
    void onAppInfo(WebApplicationInfo appInfo);

    public abstract class ListenerDefaults {
        public static void applyDefaults(AppInfoListener listener) {
        }
    }

    default void onReady() {
    }
}
