/*
 * Makes an Intent limited to the app's own package; every setData call passes its result through
 * IntentUtils.forceResolvedActivity with the stored context.
 */
package app.intent2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PackageIntent extends Intent {
    public final Context context;

    public PackageIntent(Context context) {
        this.context = context;
        setPackage(context.getPackageName());
    }

    @Override
    public Intent setData(Uri data) {
        return IntentUtils.INSTANCE.forceResolvedActivity(super.setData(data), this.context);
    }

    public PackageIntent(Context context, Uri data) {
        // Runs first so the context field is set before the overridden setData below reads it.
        this(context);
        setData(data);
    }
}
