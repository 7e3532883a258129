/*
 * Holds a growable list of fragment pages that starts as a copy of the constructor argument; t and
 * d serve pages by index and count. addFragment and removeLastFragment change the list and then
 * call the inherited j. Because e returns -2, no existing page keeps its position.
 */
package app.remedy.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends androidx.fragment.app.x_2 {

    public final List<Fragment> fragments = new ArrayList<>();

    public FragmentListPagerAdapter(@NonNull final FragmentManager fm, @NonNull final List<Fragment> fragments) {
        super(fm);
        this.fragments.addAll(fragments);
    }

    @Override
    public Fragment t(final int position) {
        return fragments.get(position);
    }

    @Override
    public int d() {
        return fragments.size();
    }

    @Override
    public int e(Object object) {
        // POSITION_NONE: pages are always recreated
        return -2;
    }

    public void addFragment(final Fragment fragment) {
        fragments.add(fragment);
        j();
    }

    public void removeLastFragment() {
        // On an empty list nothing is removed and j is not called.
        if (!fragments.isEmpty()) {
            final Fragment last = fragments.get(fragments.size() - 1);
            fragments.remove(last);
            j();
        }
    }

    @NonNull
    public List<Fragment> getFragments() {
        return fragments;
    }

}
