/*
 * Callbacks for when a fragment is attached or detached.
 */
package app.behaviours;

import androidx.fragment.app.Fragment;

public interface FragmentListener {
    void onFragmentAttached(Fragment fragment);

    void onFragmentDetached(Fragment fragment);
}
