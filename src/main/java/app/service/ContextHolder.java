/*
 * Holds the application context taken from the given context, so no activity or other short-lived
 * context is kept. It fails fast if the application context is null, and both getters return that
 * same object.
 */
package app.service;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;

public final class ContextHolder {
    public final Context context;
    public final Context secondaryContext;

    public ContextHolder(Context context) {
        Preconditions.checkNotNull(context);

        Context applicationContext = context.getApplicationContext();
        Preconditions.checkNotNull(applicationContext, "Application context can't be null");

        this.context = applicationContext;
        secondaryContext = this.context;
    }

    public final Context getAppContext() {
        return context;
    }

    public final Context getContext() {
        return secondaryContext;
    }
}
