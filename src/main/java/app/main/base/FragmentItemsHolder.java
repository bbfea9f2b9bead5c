/*
 * Tab configuration for a TabLayoutMediator that labels tabs from Integer string resource ids in
 * items, resolved through the owning MainFragment.
 */
package app.main.base;

import com.elvemex.audiorecorder.main.fragment.MainFragment;

import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

public final class FragmentItemsHolder implements TabLayoutMediator.TabConfigurationStrategy {
  public final MainFragment fragment;
  /**
   * Needs at least as many entries as the mediator creates tabs, or get throws.
   */
  public final ArrayList items;

  public FragmentItemsHolder(MainFragment mainFragment, ArrayList arrayList) {
    this.fragment = mainFragment;
    this.items = arrayList;
  }

  @Override
  public void onConfigureTab(com.google.android.material.tabs.TabLayout.Tab tab, int position) {
    // Each tab shows the title string at its position.
    tab.setText(fragment.getString((Integer) items.get(position)));
  }
}
