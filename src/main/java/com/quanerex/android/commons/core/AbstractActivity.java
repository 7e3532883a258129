/*
 * Base activity that forwards its lifecycle, menu, back, permission, result and new-intent
 * callbacks to a BehaviourManager holding small behaviour units that subclasses register. The
 * manager is created and filled in attachBaseContext, the earliest hook, so later callbacks can
 * rely on behaviourManager being set. onCreate, onPostCreate, onStart, onRestart and onResume call
 * super first and then the manager, while onPause, onStop, onDestroy, onSaveInstanceState and
 * onActivityResult call the manager first. Content views are routed through setupContentView so
 * behaviours can wrap them. When a start finds no matching activity, the miss is reported as a
 * metric if a feature flag allows it.
 */
package com.quanerex.android.commons.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.behaviours.ActivityBehaviour;
import app.behaviours.BehaviourManager;
import app.behaviours.BehaviourRegistry;
import commons.UriUtils;
import app.logging.ContainerHolder;

import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Spliterator;
import java.util.function.Consumer;

/**
 * Activity that divides its logic in small behavior units or behaviours.
 * <p>Can be used as a base activity for all project. It allow activities
 * to register behaviours that only implements a specific functionality.
 * <p>Behaviour can extend other behaviours allowing to both inherit
 * and add custom logic.
 */
public abstract class AbstractActivity extends AppCompatActivity {

    /**
     * Component manager which register the instances and manage the
     * activity life . */
    public BehaviourManager behaviourManager;

    @Override
    public void attachBaseContext(final Context newBase) {
        // Builds and fills the manager only once; registerBehaviours runs before attachActivity,
        // so every behaviour is already registered when the manager is bound to this activity.
        if (behaviourManager == null) {
            // NOTE: Uses attachBaseContext as entry point
            behaviourManager = new BehaviourManager();
            registerBehaviours(behaviourManager);
            behaviourManager.attachActivity(this);
        }
        // Runs on every call and lets the manager wrap or replace the base context before the
        // framework stores it.
        super.attachBaseContext(behaviourManager.attachBaseContext(newBase));
    }

    /**
     * Override this to register the activity behaviours.
     *
     * @param behaviours registry to attach behaviours.
     */
    public void registerBehaviours(final BehaviourRegistry behaviours) {
    }

    /**
     * Gets the manager for the activity behaviours.
     *
     * @return activity attached manager.
     */
    @Nullable
    @SuppressWarnings("unused")
    public final BehaviourRegistry getBehaviours() {
        // Before attachBaseContext there is no manager, so callers get null instead of an
        // exception.
        if (behaviourManager == null) {
            return null;
        }
        // NOTE: redirects activities to the current context.
        return new ActivityBehaviourWrapper(behaviourManager, this);
    }

    /**
     * Gets the behaviour or behaviour extension for this activity.
     *
     * @param <T> type of the component behaviour
     * @param requiredClass that uses a component.
     * @return the instance of the registered component.
     */
    @SuppressWarnings("unchecked")
    public final <T> T getComponent(final Class<T> requiredClass) {
        // The cast is unchecked, and the result is whatever findExtension returns, null included;
        // calling this before attachBaseContext throws NullPointerException because
        // behaviourManager is still unset.
        return (T) behaviourManager.findExtension(requiredClass);
    }

    /**
     * Inflates the layout and sets it as content view.
     *
     * @param layoutResId for the view
     */
    @Override
    public void setContentView(final int layoutResId) {
        // Inflating against the content frame without attaching it gives the root view the layout
        // params from its XML; the view itself is added later in setupContentView.
        final View v = LayoutInflater.from(this).inflate(layoutResId, (ViewGroup) findViewById(android.R.id.content), false);
        final ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        setupContentView(v, layoutParams);
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        setupContentView(view, params);
    }

    @Override
    public void setContentView(final View view) {
        setupContentView(view, view.getLayoutParams());
    }

    // NOTE: Centralize the content view creation
    public final void setupContentView(final View view, final ViewGroup.LayoutParams params) {
        // Behaviours may return a different view, such as a wrapper. That view's own layout params
        // take priority over the ones passed in, and when neither exists the single-argument super
        // call is used.
        final View child = behaviourManager.onCreateView(view, params);
        final ViewGroup.LayoutParams layoutParams = child.getLayoutParams() != null ? child.getLayoutParams() : params;
        if (layoutParams == null) {
            super.setContentView(child);
        } else {
            super.setContentView(child, layoutParams);
        }
    }

    @Override
    public androidx.appcompat.app.AppCompatDelegate getDelegate() {
        // Every delegate lookup passes through the manager, which may return a delegate other than
        // the one AppCompat built.
        return behaviourManager.onProvideKeyboardShortcuts(super.getDelegate());
    }

    @Override
    public void startActivity(final Intent intent) {
        // A missing target activity does not crash the app; the miss is only passed to
        // trackWrongDeeplink.
        try {
            super.startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            trackWrongDeeplink(intent);
        }
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode, @Nullable final Bundle options) {
        if (canResolveIntent(intent)) {
            behaviourManager.onLaunchActivity(intent, requestCode, options);
        } else {
            behaviourManager.onLaunchActivity(intent, requestCode, options);
        }
        // The manager hears of the launch before the framework starts it.
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        behaviourManager.onNewIntent(intent);
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        // Behaviours write into outState before the framework saves it.
        behaviourManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Behaviours restore their state after the framework has restored its own.
        behaviourManager.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Behaviours see onCreate only after AppCompat's onCreate has run.
        behaviourManager.onCreate(savedInstanceState);
    }

    @Override
    public void onPostCreate(@Nullable final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        behaviourManager.onPostCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        behaviourManager.onStart();
    }

    @Override
    public void onPause() {
        // Teardown callbacks notify behaviours first, before the framework moves the activity on.
        behaviourManager.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        behaviourManager.onResume();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        behaviourManager.onRestart();
    }

    @Override
    public void onStop() {
        behaviourManager.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        behaviourManager.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Both sides must return true for the menu to be shown; when the manager returns false, &&
        // skips the super call.
        return behaviourManager.onPrepareOptionsMenu(menu) && super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // A false from the manager skips super and leaves the options menu unshown.
        return behaviourManager.onCreateOptionsMenu(menu, getMenuInflater()) && super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // True from the manager means a behaviour consumed the back press, so the default handling
        // is skipped.
        if (!behaviourManager.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        behaviourManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Behaviours receive the result before the framework's own handling runs.
        behaviourManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Because of the short-circuit, an item a behaviour handles never reaches super.
        return behaviourManager.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        behaviourManager.onConfigurationChanged(newConfig);
    }

    public final boolean canResolveIntent(final Intent intent) {
        final PackageManager pm = getPackageManager();
        // Only activities that take the default category count; an empty result means no activity
        // matches the intent.
        final List<ResolveInfo> actList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return !actList.isEmpty();
    }

    // defensive proxy
    public static final class ActivityBehaviourWrapper implements BehaviourRegistry {

        /**
         * Held weakly so the wrapper returned by getBehaviours does not keep the activity alive.
         */
        public final WeakReference<AppCompatActivity> activityRef;
        public final BehaviourRegistry behaviours;

        public ActivityBehaviourWrapper(final BehaviourRegistry behaviours, final AppCompatActivity activity) {
            this.behaviours = behaviours;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public boolean addBehaviour(final ActivityBehaviour behaviour) {
            // Binds the behaviour to the activity before registering it; if the activity has been
            // collected, get() returns null and that null is passed to attachActivity.
            behaviour.attachActivity(activityRef.get());
            return behaviours.addBehaviour(behaviour);
        }

        @Override
        public boolean removeBehaviour(final ActivityBehaviour behaviour) {
            // This and the remaining members pass straight through to the wrapped registry.
            return behaviours.removeBehaviour(behaviour);
        }

        @Nullable
        @Override
        public ActivityBehaviour getBehaviour(@NonNull final Class behaviourClass) {
            return behaviours.getBehaviour(behaviourClass);
        }

        @NonNull
        @Override
        public Spliterator spliterator() {
            return behaviours.spliterator();
        }

        @Override
        public void forEach(@NonNull final Consumer<? super ActivityBehaviour> action) {
            behaviours.forEach(action);
        }

        @Override
        public Iterator<ActivityBehaviour> iterator() {
            return behaviours.iterator();
        }
    }

    public final void trackWrongDeeplink(final Intent intent) {
        // Reports nothing unless the feature flag named by TRACK_WRONG_DEEPLINK_FEATURE_FLAG is
        // enabled.
        if (FeatureFlagChecker.isFeatureEnabledSync(TRACK_WRONG_DEEPLINK_FEATURE_FLAG, false)) {
            final Map<String, String> attributes = new HashMap<>();
            // A null intent, or one without data, yields a null uri, which is passed to
            // sanitizeUri as is.
            final Uri uri = intent != null ? intent.getData() : null;
            attributes.put("uri", UriUtils.sanitizeUri(uri));
            attributes.put("activity", getClass().getSimpleName());
            // Each miss counts as 1 under navigation_activity_not_found, tagged with the sanitized
            // uri and the activity's simple class name.
            ContainerHolder.INSTANCE.getMetrics().track("navigation_activity_not_found", 1L, attributes);
        }
    }

    private static final String TRACK_WRONG_DEEPLINK_FEATURE_FLAG = "navigation_track_wrong_deeplinks";
}
