/*
 * Feeds a ViewPager from two parallel lists, one of fragments and one of tab titles, filled in
 * step by addFragment.
 */
package app.coupon2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED, and the other
 * pages stay at STARTED.
 */
class CouponPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    val fragments = mutableListOf<Fragment>()
    val titles = mutableListOf<String>()

    /**
     * Fragments and titles are appended together, so the same index gives a page and its title.
     */
    fun addFragment(fragment: Fragment, tabTitle: String) {
        fragments.add(fragment)
        titles.add(tabTitle)
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
}
