/*
 * Opens a landing url in the best browser view available, driven by lifecycle events. On start it
 * launches a job that binds the custom tabs service, and a successful bind marks custom tabs as
 * available. When the client arrives it is warmed up, and a session is given the landing url ahead
 * of time. open then uses the custom tabs launcher, or else starts Chrome directly, then any
 * resolved browser, and finally the weakly held listener. On destroy the job is cancelled and the
 * service is unbound.
 */
package com.quanerex.android.mivitra.landing.helper;

import app.lifecycle.Callback;
import app.webkit3.CustomTabsConnector;
import app.webkit3.CustomTabsProvider;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.quanerex.android.mivitra.webkitcomponent.utils.JobMultipleScope;

import customtabs.TabsCallback;
import customtabs.TabsClient;
import customtabs.TabsSession;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LandingCustomTabs implements LifecycleObserver {

    /**
     * Held weakly so this helper does not keep the listener alive; once the listener is collected,
     * the last fallback in launchChrome does nothing.
     */
    public WeakReference listenerRef;

    /**
     * Stays false until bindCustomTabs stores a successful bind, so open calls made before that
     * take the Chrome route.
     */
    public boolean customTabsAvailable;

    public final Context context;

    public final String url;

    @Nullable
    public JobMultipleScope scope;

    public final CustomTabsProvider customTabsProvider;

    public final CustomTabsConnector customTabsConnector;

    /**
     * Picks the first browser found, replaced by any later default one.
     */
    @Nullable
    public static final ComponentName findBrowserComponent(@NotNull Context context) {
        ComponentName component = null;
        // A VIEW intent for a bare https uri resolves to the installed browsers.
        Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://"));
        PackageManager packageManager = context.getPackageManager();
        List resolvedActivityList = packageManager.queryIntentActivities(browserIntent, 65536);
        if (resolvedActivityList != null) {
            Iterator iterator = resolvedActivityList.iterator();

            ActivityInfo info;
            while(iterator.hasNext()) {
                ResolveInfo resolveInfo = (ResolveInfo)iterator.next();
                boolean isDefault;

                // Example: entries A (not default), B (default), C (default) give A, then B, then
                // C, so C is returned; with only non-default entries the first one stays.
                if (component != null) {
                    if (resolveInfo.isDefault) {
                        isDefault = true;
                    } else {
                        isDefault = false;
                    }

                    if (!isDefault) {
                        continue;
                    }
                }
                info = resolveInfo.activityInfo;
                component = new ComponentName(info.packageName, info.name);
            }
        }
        return component;
    }

    public final void launchChrome(@NotNull Uri uri) {
        Intent intent = null;

        // Only ActivityNotFoundException is caught; other launch failures reach the caller.
        try {
            intent = new Intent("android.intent.action.MAIN");
            ComponentName chromeComponent = ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main");
            intent.setComponent(chromeComponent);
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setData(uri);
            // The new-task flag is needed because the stored context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Chrome is not available: fall back to any browser, or notify the listener
            Intent browserIntent = new Intent("android.intent.action.VIEW", uri);
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName safariUrl = findBrowserComponent(this.context);
            // When no browser resolves, the listener is the last resort, and it is skipped if it
            // was never set or has been collected.
            if (safariUrl == null) {
                WeakReference listener = this.listenerRef;
                if (listener != null && listener.get() != null) {
                    ((Callback)this.listenerRef.get()).execute();
                }
            } else {
                browserIntent.setComponent(safariUrl);
                this.context.startActivity(browserIntent);
            }
        }

    }


    public void setListener(@NotNull Callback listener) {
        listenerRef = new WeakReference(listener);
    }


    public final Void launchCustomTab(TabsClient client) {
        // Warms up the browser before opening a session, and returns null whether or not a session
        // was opened.
        client.warmUp(0L);

        TabsSession session = client.openSession(new TabsCallback());
        if (session != null) {
            // Passes the landing url to the new session before any launch; with no session,
            // nothing is prepared.
            session.prepareUrl(Uri.parse(this.url), null, null);

            return null;
        } else {
            return null;
        }
    }


    public final void bindCustomTabs() {

        boolean res = this.customTabsConnector.bind(this.context, (callback) -> launchCustomTab((TabsClient) callback));
        this.customTabsAvailable = res;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        this.scope = new JobMultipleScope();
        JobMultipleScope scope = this.scope;
        if (scope != null) {
            // Binding runs inside the scope's job so that onDestroy can cancel it.
            scope.launch(() -> bindCustomTabs());
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        JobMultipleScope scope = this.scope;
        if (scope != null) {
            scope.cancelJob();
        }

        // Skips unbinding when the connector holds no service connection.
        if (this.context != null && this.customTabsConnector != null && this.customTabsConnector.getServiceConnection() != null) {
            this.context.unbindService(this.customTabsConnector.getServiceConnection());
        }

    }

    public void open(@NotNull Uri url) {
        if (this.customTabsAvailable) {

            this.customTabsProvider.getLauncher().launchUrl(this.context, url);
        } else {
            this.launchChrome(url);
        }

    }

    /**
     * The scope and listener start unset, and custom tabs are unavailable until onStart and
     * setListener run.
     */
    public LandingCustomTabs(@NotNull CustomTabsProvider customTabsProvider, @NotNull CustomTabsConnector customTabsConnector, @NotNull Context context, @NotNull String url) {

        super();
        this.customTabsProvider = customTabsProvider;
        this.customTabsConnector = customTabsConnector;
        this.context = context;
        this.url = url;
    }
}
