/*
 * Holds a flow's id, module names and crash context together with a context or activity, and
 * builds the intents and bundles the Navigator contract asks for. A set activity wins over the
 * plain context, so intents start from it. The setters have to run before newIntent or
 * buildIntent, which read getContext when they are called.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import navigation.DeeplinkOptions;

/**
 * The flow's navigator: opens its screens from the activity (or context) it was given.
 */
public class FloxAnalyticsBuilder implements FloxAnalytics {

    public static final String CONTAINER_BRICK_KEY = "FLOX_CONTAINER_BRICK_KEY";

    private Context context;
    private Activity activity;
    private String id;
    private String floxModule;
    private String trackModule;
    private String crashContext;

    public Context getContext() {
        // Null when neither an activity nor a context has been set.
        return activity != null ? activity : context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getFloxModule() {
        return floxModule;
    }

    public void setFloxModule(String floxModule) {
        this.floxModule = floxModule;
    }

    public String getTrackModule() {
        return trackModule;
    }

    public void setTrackModule(String trackModule) {
        this.trackModule = trackModule;
    }

    public String getCrashContext() {
        return crashContext;
    }

    public void setCrashContext(String crashContext) {
        this.crashContext = crashContext;
    }

    @Override
    public String getKey() {
        // Every instance reports the same container brick key, whatever its id.
        return CONTAINER_BRICK_KEY;
    }

    @Override
    public Intent newIntent(Class<?> target, DeeplinkOptions options) {
        Intent intent = new Intent(getContext(), target);
        // Null options keep the default transition; only options marked not animated add
        // FLAG_ACTIVITY_NO_ANIMATION.
        if (options != null && !options.isAnimated()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        return intent;
    }

    @Override
    public Intent buildIntent(Uri uri, DeeplinkOptions options) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // With no context the package stays unset even for an internal link, so any app may
        // resolve the intent.
        Context current = getContext();
        // An internal link stays in this app; an external one may be taken by any app.
        if (current != null && (options == null || !options.isExternal())) {
            intent.setPackage(current.getPackageName());
        }
        return intent;
    }

    @Override
    public Bundle createBundle(DeeplinkOptions options) {
        // The options are ignored, and the bundle is always new and empty.
        return new Bundle();
    }
}
