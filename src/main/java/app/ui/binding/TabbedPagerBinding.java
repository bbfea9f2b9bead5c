/*
 * Holds a tabbed screen on a ConstraintLayout: a TabLayout, a ViewPager2, a content FrameLayout,
 * and top and bottom dividers. Callers construct it directly; each argument is stored as given,
 * and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabbedPagerBinding implements ViewBinding {

   @NonNull public final ConstraintLayout root;

   @NonNull public final View topDivider;

   @NonNull public final View bottomDivider;

   @NonNull public final TabLayout tabLayout;

   @NonNull public final FrameLayout contentFrame;

   @NonNull public final ViewPager2 pager;

   /**
    * topDivider and bottomDivider are both plain View, so their order in the call alone decides
    * which field is which.
    */
   public TabbedPagerBinding(@NonNull ConstraintLayout rootView, @NonNull View topDivider,
       @NonNull View bottomDivider, @NonNull TabLayout tabLayout,
       @NonNull FrameLayout contentFrame, @NonNull ViewPager2 pager) {
     this.root = rootView;
     this.topDivider = topDivider;
     this.bottomDivider = bottomDivider;
     this.tabLayout = tabLayout;
     this.contentFrame = contentFrame;
     this.pager = pager;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

}
