package capability;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Default check: a web view can be created when the device declares the WebView feature.
 */
public class DefaultCapabilityCheck implements ContextCapabilityCheck {

    @Override
    public boolean isSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW);
    }
}
