package app.screenlock;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.eventbus.EventBus;
import app.security.AuthInterceptorFactory;
import app.headers2.SiteIdHeaderInterceptor;
import app.network3.RetrofitBuilder;

/**
 * Shared base for the screenlock presenters. Each instance builds its own ScreenlockApi client at
 * construction, using BASE_URL as it stands at that moment.
 */
public abstract class BaseApiPresenter {
    public static String BASE_URL = "https://api.marketplace.example/";
    /**
     * The client uses an auth interceptor and a site-id header interceptor; its results come on the
     * EventBus, read as JSON. The setting security.api.url, when given, stands for BASE_URL.
     */
    public final ScreenlockApi api = RetrofitBuilder.newBuilder(System.getProperty("security.api.url", BASE_URL)).addAuthInterceptor(AuthInterceptorFactory.create()).addInterceptor(new SiteIdHeaderInterceptor()).build(ScreenlockApi.class);

    public boolean isNetworkAvailable(Context context) {
        // A null context, a missing connectivity service or no active network all count as
        // offline.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Subclasses call this just before sending a request and unregister in both result handlers.
     * This keeps one registration per request that is in flight.
     */
    public void registerEventBus() {
        EventBus.register(this);
    }

    public void unregisterEventBus() {
        EventBus.unregister(this);
    }
}
