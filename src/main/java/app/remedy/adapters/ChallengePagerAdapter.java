/*
 * Pages a fixed list of fragments. t returns the page at an index, d gives the page count, and e
 * always reports -2. getFragments exposes the same typed list, not a copy.
 */
package app.remedy.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quanerex.android.remedy.challenges.fragments.ManualInputFragment;

import java.util.ArrayList;
import java.util.List;

public class ChallengePagerAdapter extends androidx.fragment.app.u_2 {

    public final List<ManualInputFragment> fragments;
    public final FragmentManager fragmentManager;

    public ChallengePagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments = new ArrayList<>();
        for (Fragment fragment : fragments) {
            // Each page is cast to ManualInputFragment here, so a list holding any other Fragment
            // type fails with ClassCastException in the constructor.
            this.fragments.add((ManualInputFragment) fragment);
        }
    }

    @Override
    public Fragment t(int i) {
        return fragments.get(i);
    }

    @Override
    public int d() {
        return fragments.size();
    }

    @Override
    public int e(Object o) {
        // POSITION_NONE: pages are always recreated
        return -2;
    }

    public List<ManualInputFragment> getFragments() {
        return fragments;
    }
}
