/*
 * Supplies the two main pages to a ViewPager2, recorder first and player second. It hands back
 * fragment instances that are created once, together with the adapter.
 */
package app.main.pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.player.ui2.PlayerContainerFragment
import app.recorder.controls.RecorderFragment
import app.ui.base.BaseBindingFragment

class MainPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    val items = arrayListOf<BaseBindingFragment<*, *, *>>(
        RecorderFragment(),
        PlayerContainerFragment()
    )

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return items[position]
    }
}
