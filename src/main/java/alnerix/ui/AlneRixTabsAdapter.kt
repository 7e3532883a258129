/*
 * Supplies the two pages of a ViewPager2: position 0 yields AlneRixFragment.create() and position
 * 1 yields AlneRixTrackingFragment.create(). Any other position throws, so getItemCount must stay
 * in step with the positions handled in createFragment.
 */
package alnerix.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quanerex.android.request_watcher.core.presentation.view.watcher.session.tabs.AlneRixFragment
import com.quanerex.android.request_watcher.core.presentation.view.watcher.session.tabs.AlneRixTrackingFragment

internal class AlneRixTabsAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        return 2 // Number of tabs
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> AlneRixFragment.create()
            1 -> AlneRixTrackingFragment.create()
            else -> throw IllegalStateException("Unexpected position $position")
        }
    }
}
