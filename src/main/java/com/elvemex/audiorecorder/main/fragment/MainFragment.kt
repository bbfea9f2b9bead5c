/*
 * Shows a two-tab pager inside the main screen, with tab titles for the recorder and the player,
 * and a menu that opens settings on top of it. createBinding looks up the layout's views by hand
 * into a TabbedPagerBinding, and setupViews then casts the binding back to that type to wire the
 * pager, the tabs and the tab listener. Interstitial ads go through adHelper: one is preloaded in
 * setupViews and shown through showAdThen, in both cases only when canGoBack() is true.
 * isRecording forwards the question to the child fragment of the page now showing.
 */
package com.elvemex.audiorecorder.main.fragment

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.ads.InterstitialAdManager
import app.ui.attrs.AppUtils
import app.ui.binding.TabbedPagerBinding
import app.main.base.BaseMainFragment
import app.main.base.FragmentItemsHolder
import app.main.pager.MainPagerAdapter
import app.splash.control.RecorderState
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.main.viewmodel.MainViewModel
import com.elvemex.audiorecorder.settings.SettingsFragment

class MainFragment : BaseMainFragment<MainViewModel.EmptyState, MainViewModel, ViewBinding>(), RecorderState {
    /**
     * The owner is the activity, so this fragment gets the MainViewModel instance scoped to its
     * activity, not one of its own.
     */
    override val viewModel: MainViewModel by viewModels(ownerProducer = { requireActivity() })
    private val mainHandler2 = Handler(Looper.getMainLooper())
    private var adHelper = InterstitialAdManager()

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): ViewBinding {
        setHasOptionsMenu(true)
        val view = layoutInflater.inflate(R.layout.fragment_main, parent, false)
        // Tracks the id of the view being looked up, for the error message
        var missingId = R.id.dark_divider
        // Each successful lookup moves missingId on to the next id, so when a lookup returns null,
        // missingId still names that view. For example, if tab_layout is absent, the exception
        // names tab_layout.
        val darkDivider = view.findViewById<View>(R.id.dark_divider)
        if (darkDivider != null) {
            missingId = R.id.tab_divider
            val tabDivider = view.findViewById<View>(R.id.tab_divider)
            if (tabDivider != null) {
                missingId = R.id.tab_layout
                val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)
                if (tabLayout != null) {
                    missingId = R.id.tab_layout_container
                    val tabLayoutContainer = view.findViewById<FrameLayout>(R.id.tab_layout_container)
                    if (tabLayoutContainer != null) {
                        missingId = R.id.view_pager
                        val viewPager = view.findViewById<ViewPager2>(R.id.view_pager)
                        if (viewPager != null) {
                            // The cast requires the root of fragment_main to be a
                            // ConstraintLayout; any other root type throws ClassCastException.
                            return TabbedPagerBinding(
                                view as ConstraintLayout,
                                darkDivider,
                                tabDivider,
                                tabLayout,
                                tabLayoutContainer,
                                viewPager
                            )
                        }
                    }
                }
            }
        }
        // getResourceName gives the full name in the form package:type/entry.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun observeViewModel() {
    }

    override fun setupViews() {
        // Preload trim screen interstitial ad
        if (canGoBack()) {
            adHelper.loadAd(requireContext(), getString(R.string.trim_interstial_ad_unit_id))
        }

        // This cast holds because createBinding returns a TabbedPagerBinding or throws.
        val binding = this.binding as TabbedPagerBinding
        // With only two pages, a limit of 2 keeps both pages created while the user switches tabs.
        binding.pager.offscreenPageLimit = 2
        val adapter = MainPagerAdapter(this)
        binding.pager.adapter = adapter

        val titles = arrayListOf(R.string.tab_recorder, R.string.tab_player)
        // attach() must come after the adapter is set, because TabLayoutMediator throws
        // IllegalStateException if the pager has no adapter. Each tab's title comes from the
        // titles list at that tab's position.
        TabLayoutMediator(binding.tabLayout, binding.pager, FragmentItemsHolder(this, titles)).attach()

        // Show ad when the player tab is selected
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Only position 1 triggers the ad. Reselecting a tab or selecting position 0 does
                // nothing.
                if (tab?.position == 1) { // Player tab
                    showAdThen(PlayerTabAdCallback)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Not needed
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Not needed
            }
        })

        val isTablet = AppUtils.isTablet(requireContext())
        // Both dividers are shown only on tablets and are removed from the layout otherwise.
        binding.topDivider.visibility = if (isTablet) View.VISIBLE else View.GONE
        binding.bottomDivider.visibility = if (isTablet) View.VISIBLE else View.GONE
    }

    override fun render(state: MainViewModel.EmptyState) {
    }

    override fun isRecording(): Boolean {
        // Ensure the fragment is attached to an activity
        if (activity == null) return false
        
        // Try to get the RecorderFragment and check if it's recording
        val adapter = (binding as TabbedPagerBinding).pager.adapter
        if (adapter is MainPagerAdapter) {
            val currentItem = (binding as TabbedPagerBinding).pager.currentItem
            val fragment: Fragment = adapter.items[currentItem]
            // Matches by class, not by instance, so it takes the first child fragment of the same
            // class as the adapter's item. If no match is found, or the match does not implement
            // RecorderState, the result is false.
            val foundFragment = childFragmentManager.fragments.find { it.javaClass == fragment.javaClass }
            // Check if fragment implements RecorderState interface
            return (foundFragment as? RecorderState)?.isRecording() ?: false
        }
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // Clear all existing menu items
        menu.clear()
        menuInflater.inflate(R.menu.menu_main, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_settings -> {
                // The transaction below does not wait for the ad, and its result is ignored, so
                // settings opens whether or not an ad shows.
                showAdThen(SettingsAdCallback)
                val fragmentManager = requireActivity().supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                // Uses add, not replace, so this fragment stays under the settings screen in the
                // activity's nav_host_fragment. The back-stack entry lets Back remove settings
                // again.
                transaction.add(R.id.nav_host_fragment, SettingsFragment())
                transaction.addToBackStack(SettingsFragment::class.java.simpleName)
                transaction.commit()
                true
            }
            else -> false
        }
    }

    /**
     * A no-op function object passed as the ad's completion callback.
     */
    private object SettingsAdCallback : () -> Unit {
        override fun invoke() {
            // Nothing to do - just navigate to settings
        }
    }

    private object PlayerTabAdCallback : () -> Unit {
        override fun invoke() {
            // Nothing to do - just show the ad
        }
    }

    /**
     * Returns true only when canGoBack() is true and adHelper.showAd reports the ad as shown.
     * Otherwise it returns false, and the callback is not invoked here.
     */
    fun showAdThen(callback: () -> Unit): Boolean {
        val canShow = canGoBack()
        var shown = false
        if (canShow) {
            val activity = requireActivity()
            shown = adHelper.showAd(activity, callback)
        }
        return shown
    }

    override fun onDestroyView() {
        super.onDestroyView()
        
        // A null token removes every pending callback and message for this handler, so none can
        // run against a destroyed view.
        mainHandler2.removeCallbacksAndMessages(null)
        // Release ad manager resources
        adHelper.release()
    }
}
