/*
 * Holds one behaviour per concrete class in insertion order and is seeded from BehaviourLoader at
 * construction. Each host callback is passed on to every behaviour in that order. Boolean results
 * are combined with AND for menu creation and preparation, and with OR for item selection and back
 * presses. Hooks that return a value chain it through the behaviours. Behaviours added at runtime
 * can be removed again, but loader-listed classes cannot.
 */
package app.behaviours;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Spliterator;
import java.util.function.Consumer;

import androidx.appcompat.app.AppCompatDelegate;

public final class BehaviourManager implements BehaviourRegistry {
    /**
     * Keyed by exact runtime class. Insertion order sets the dispatch and chaining order. values()
     * is a live view, so adding or removing during a dispatch loop throws
     * ConcurrentModificationException.
     */
    public final Map<Class, ActivityBehaviour> behaviours;

    public BehaviourManager() {
        this.behaviours = new LinkedHashMap<>();
        Collection<ActivityBehaviour> behaviours = BehaviourLoader.createBehaviours();
        for(ActivityBehaviour behaviour : behaviours) {
            // The first instance of a class wins; later duplicates from the loader are dropped.
            if(!this.behaviours.containsKey(behaviour.getClass())) {
                this.behaviours.put(behaviour.getClass(), behaviour);
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        for(ActivityBehaviour behaviour : behaviours.values()) {
            behaviour.onCreate(savedInstanceState);
        }
    }

    public void onDestroy() {
        for(ActivityBehaviour behaviour : behaviours.values()) {
            behaviour.onDestroy();
        }
    }

    public void onStart() {
        for(ActivityBehaviour behaviour : behaviours.values()) {
            behaviour.onStart();
        }
    }

    public void onStop() {
        for(ActivityBehaviour behaviour : behaviours.values()) {
            behaviour.onStop();
        }
    }

    public void onResume() {
        for(ActivityBehaviour behaviour : behaviours.values()) {
            behaviour.onResume();
        }
    }

    public void onPause() {
        for(ActivityBehaviour behaviour : behaviours.values()) {
            behaviour.onPause();
        }
    }

    public void onRestart() {
        for(ActivityBehaviour behaviour : behaviours.values()) {
            behaviour.onRestart();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for(ActivityBehaviour behaviour : behaviours.values()) {
            behaviour.onSaveInstanceState(outState);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        for(ActivityBehaviour behaviour : behaviours.values()) {
            behaviour.onRestoreInstanceState(savedInstanceState);
        }
    }

    public void onPostCreate(Bundle savedInstanceState) {
        for(ActivityBehaviour behaviour : behaviours.values()) {
            behaviour.onPostCreate(savedInstanceState);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for(ActivityBehaviour behaviour : behaviours.values()) {
            behaviour.onConfigurationChanged(newConfig);
        }
    }

    public void onLaunchActivity(Intent intent, int flags, Bundle options) {
        for(ActivityBehaviour behaviour : behaviours.values()) {
            behaviour.onLaunchActivity(intent, flags, options);
        }
    }

    public void onNewIntent(Intent intent) {
        for(ActivityBehaviour behaviour : behaviours.values()) {
            behaviour.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for(ActivityBehaviour behaviour : behaviours.values()) {
            behaviour.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Starts true so an empty manager returns true. &= does not short-circuit, so every
        // behaviour runs; for example, true, false, true gives false.
        boolean handled = true;
        for(ActivityBehaviour behaviour : behaviours.values()) {
            handled &= behaviour.onCreateOptionsMenu(menu, inflater);
        }
        return handled;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Every behaviour sees the item even after one has handled it.
        boolean handled = false;
        for(ActivityBehaviour behaviour : behaviours.values()) {
            if(behaviour.onOptionsItemSelected(item)) {
                handled = true;
            }
        }
        return handled;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        // Same combining rule as onCreateOptionsMenu: all are called, and any false makes the
        // result false.
        boolean showMenuItem = true;
        for(ActivityBehaviour behaviour : behaviours.values()) {
            showMenuItem &= behaviour.onPrepareOptionsMenu(menu);
        }
        return showMenuItem;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for(ActivityBehaviour behaviour : behaviours.values()) {
            behaviour.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // Every behaviour is notified; true if any of them handled the back press.
    public boolean onBackPressed() {
        boolean handled = false;
        for(ActivityBehaviour behaviour : behaviours.values()) {
            if(behaviour.onBackPressed()) {
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public boolean addBehaviour(ActivityBehaviour behaviour) {
        // Any registered behaviour of the same class blocks this, even a different instance.
        if(behaviours.containsKey(behaviour.getClass())) {
            return false;
        }

        providers.NullProviderHolder.INSTANCE.getProvider();
        behaviours.put(behaviour.getClass(), behaviour);

        return true;
    }

    @Override
    public boolean removeBehaviour(ActivityBehaviour behaviour) {
        // Removal needs the exact registered instance; an equal but distinct instance, or a class
        // listed in BehaviourLoader, returns false.
        if(behaviours.get(behaviour.getClass()) == behaviour && !BehaviourLoader.isEnabled(behaviour.getClass())) {
            behaviours.remove(behaviour.getClass());
        } else {
            return false;
        }

        return true;
    }

    public void onAttach(Context context) {
        for(ActivityBehaviour behaviour : behaviours.values()) {
            behaviour.onAttach(context);
        }
    }

    public void onDetach() {
        for(ActivityBehaviour behaviour : behaviours.values()) {
            behaviour.onDetach();
        }
    }

    public View onCreateView(View view, ViewGroup.LayoutParams layoutParams) {
        for(ActivityBehaviour behaviour : behaviours.values()) {
            // Each behaviour receives the previous one's result; if A wraps the view, B gets the
            // wrapped view.
            view = behaviour.onCreateView(view, layoutParams);
        }
        return view;
    }

    public Context attachBaseContext(Context baseContext) {
        for(ActivityBehaviour behaviour : behaviours.values()) {
            // Chained like onCreateView: the final context is the output of the last behaviour.
            baseContext = behaviour.attachBaseContext(baseContext);
        }
        return baseContext;
    }

    public void attachActivity(AppCompatActivity activity) {
        attach(activity);
    }

    public void attachFragment(Fragment fragment) {
        attach(fragment);
    }

    public final void attach(Object object) {
        // Fragment is checked first. Any other object gets -1 and is ignored without error.
        int type;
        if(object instanceof Fragment) {
            type = 0;
        } else if(object instanceof AppCompatActivity) {
            type = 1;
        } else {
            type = -1;
        }

        if(type == -1) {
            return;
        }

        // Only behaviours present now are attached; ones added later through addBehaviour are not
        // attached here.
        for(ActivityBehaviour behaviour : behaviours.values()) {
            if(type == 0) {
                behaviour.attachFragment((Fragment) object);
            } else {
                behaviour.attachActivity((AppCompatActivity) object);
            }
        }
    }

    @Override
    public void forEach(Consumer<? super ActivityBehaviour> action) {
        behaviours.values().forEach(action);
    }

    public Object findExtension(Class clazz) {
        // The first behaviour in insertion order that returns non-null wins.
        for(ActivityBehaviour behaviour : behaviours.values()) {
            Object extension = behaviour.getExtension(clazz);
            if(extension != null) {
                return extension;
            }
        }
        return null;
    }

    public AppCompatDelegate onProvideKeyboardShortcuts(AppCompatDelegate actionArgs) {
        for(ActivityBehaviour behaviour : behaviours.values()) {
            // Chained like attachBaseContext, with each behaviour given the previous one's result.
            actionArgs = behaviour.onProvideKeyboardShortcuts(actionArgs);
        }
        return actionArgs;
    }

    @Override
    public Iterator<ActivityBehaviour> iterator() {
        return behaviours.values().iterator();
    }

    @Override
    public ActivityBehaviour getBehaviour(Class clazz) {
        // Lookup is by exact class; a superclass or interface key returns null.
        return behaviours.get(clazz);
    }

    @Override
    public Spliterator<ActivityBehaviour> spliterator() {
        return behaviours.values().spliterator();
    }
}
