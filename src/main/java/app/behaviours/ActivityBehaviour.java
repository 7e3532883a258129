/*
 * Base class for pluggable extensions of an activity or fragment: each hook mirrors a host
 * callback and does nothing by default, so subclasses override only the hooks they need.
 * attachActivity or attachFragment stores a weak reference to the host and reports its context
 * through onAttachContext. getContext, getActivity and getFragment read those references back.
 * Instances compare equal by concrete class, so one host keeps at most one behaviour of each
 * subclass.
 */
package app.behaviours;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import androidx.appcompat.app.AppCompatDelegate;

public abstract class ActivityBehaviour implements Parcelable {
    /**
     * Weak references keep the behaviour from holding its host in memory; either or both may be
     * set, and a cleared one reads as null.
     */
    private WeakReference<Fragment> weakFragment;
    private WeakReference<AppCompatActivity> weakActivity;

    public ActivityBehaviour() {}

    /**
     * @return true if handled, false otherwise
     */
    public boolean onBackPressed() {
        // The default is "not handled"; BehaviourManager reports a back press as handled if any
        // behaviour returns true.
        return false;
    }
    public void onCreate(Bundle savedInstanceState) {}
    public void onDestroy() {}
    public void onStart() {}
    public void onStop() {}
    public void onResume() {}
    public void onPause() {}
    public void onRestart() {}
    public void onSaveInstanceState(Bundle outState) {}
    public void onRestoreInstanceState(Bundle savedInstanceState) {}
    public void onPostCreate(Bundle savedInstanceState) {}
    public void onConfigurationChanged(Configuration newConfig) {}
    public void onLaunchActivity(Intent intent, int flags, Bundle options) {}
    public void onNewIntent(Intent intent) {}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public AppCompatDelegate onProvideKeyboardShortcuts(AppCompatDelegate actionArgs) {
        // Returning the argument unchanged lets BehaviourManager chain behaviours without this one
        // altering the value.
        return actionArgs;
    }
    /**
     * Defaults to true because BehaviourManager ANDs the results, so one false makes the combined
     * result false.
     */
    public boolean onCreateOptionsMenu(Menu menu, MenuInflater inflater) {return true;}
    public boolean onOptionsItemSelected(MenuItem item) {return false;}
    public boolean onPrepareOptionsMenu(Menu menu) {return true;}
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
    public void onAttach(Context context) {}
    public void onAttachContext(Context context) {}
    public void onDetach() {}
    /**
     * Pass-through default; BehaviourManager feeds each behaviour the previous one's result.
     */
    public Context attachBaseContext(Context baseContext) {return baseContext;}
    public View onCreateView(View view, ViewGroup.LayoutParams layoutParams) {return view;}
    /**
     * Null means "no extension"; BehaviourManager.findExtension returns the first non-null result.
     */
    public Object getExtension(Class t) {return null;}

    @Override
    public void writeToParcel(Parcel dest, int flags) {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal only when the runtime classes are identical; a subclass instance never equals its
        // superclass instance.
        return obj != null && obj.getClass().equals(getClass());
    }

    @Override
    public final int hashCode() {
        // Hashes the class name so that instances that are equal under equals share a hash.
        return getClass().getName().hashCode();
    }

    public ActivityBehaviour(Parcel parcel){}


    public final void attachActivity(AppCompatActivity activity) {
        weakActivity = new WeakReference<>(activity);
        // The activity itself is the context, so onAttachContext runs at once.
        onAttachContext(activity);
    }

    public final void attachFragment(Fragment fragment) {
        weakFragment = new WeakReference<>(fragment);
        // A fragment not yet attached has no context; in that case onAttachContext is skipped
        // here.
        if(fragment.getContext() != null) {
            onAttachContext(fragment.getContext());
        }
    }

    final public AppCompatActivity getActivity() {
        Context context = getContext();
        // Returns null when the resolved context, for example a fragment's, is not an
        // AppCompatActivity.
        if(context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else {
            return null;
        }

    }

    final public Context getContext() {
        // The activity takes precedence; if it is unset or collected, the fragment's context is
        // used instead.
        if(weakActivity != null) {
            AppCompatActivity activity = weakActivity.get();
            if(activity != null) {
                return activity;
            }
        }

        if(weakFragment != null) {
            Fragment fragment = weakFragment.get();
            if(fragment != null) {
                // This can still be null when the fragment is detached.
                return fragment.getContext();
            }
        }

        return null;
    }

    final public Fragment getFragment() {
        return weakFragment == null ? null : weakFragment.get();
    }
}
