package app.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Intent pinned to the given context's own package, so it only resolves inside this app.
 */
public class PackageIntent extends Intent {

    @NonNull
    public final Context context;

    public PackageIntent(@NonNull Context context) {
        this.context = context;
        setPackage(context.getPackageName());
    }

    public PackageIntent(@NonNull Context context, @Nullable Uri uri) {
        this(context);
        setData(uri);
    }

    // Every data change goes through ExplicitIntents so the intent stays bound to this app
    @Override
    public Intent setData(Uri data) {
        // Routes every data change through ExplicitIntents, so a later setData cannot undo the app
        // binding made in the constructor.
        return ExplicitIntents.makeIntentExplicit(super.setData(data), context);
    }
}
