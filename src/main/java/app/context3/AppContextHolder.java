/*
 * Keeps an Android Context in a static field, so the singleton and any other instance read and
 * write the same value.
 */
package app.context3;

import android.content.Context;

public final class AppContextHolder {



    /**
     * Null until setAppContext is called, so getAppContext returns null before that.
     */
    public static Context appContext;

    public static final AppContextHolder INSTANCE = new AppContextHolder();

    public AppContextHolder() {

    }

    public final Context getAppContext() {
        return appContext;
    }

    public final void setAppContext(Context context) {
        appContext = context;
    }

}
