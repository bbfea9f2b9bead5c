/*
 * Holds the main activity's top-level views: a ConstraintLayout root, a content FrameLayout, a
 * progress overlay and a MaterialToolbar. inflate inflates activity_main and hands the three
 * lookups straight to the constructor, wrapping the progress_bar view in a ProgressOverlayBinding
 * on the way.
 */
package com.elvemex.audiorecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

import com.elvemex.audiorecorder.R;

import app.ui.binding.ProgressOverlayBinding;

public final class ActivityMainBinding implements ViewBinding {

   @NonNull public final ConstraintLayout root;

   /**
    * Filled by inflate from the view with ID nav_host_fragment.
    */
   @NonNull public final FrameLayout contentFrame;

   @NonNull public final ProgressOverlayBinding progressBar;

   @NonNull public final MaterialToolbar toolBar;

   public ActivityMainBinding(@NonNull ConstraintLayout rootView,
       @NonNull FrameLayout contentFrame, @NonNull ProgressOverlayBinding progressBar,
       @NonNull MaterialToolbar toolBar) {
     this.root = rootView;
     this.contentFrame = contentFrame;
     this.progressBar = progressBar;
     this.toolBar = toolBar;
   }

   /**
    * Inflates activity_main without a parent.
    */
   @NonNull
   public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
     View root = inflater.inflate(R.layout.activity_main, null, false);
     // The root must be a ConstraintLayout for this cast, and the progress_bar view becomes the
     // FrameLayout root of the nested ProgressOverlayBinding.
     return new ActivityMainBinding((ConstraintLayout) root, root.findViewById(R.id.nav_host_fragment),
         new ProgressOverlayBinding(root.findViewById(R.id.progress_bar)), root.findViewById(R.id.tool_bar));
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

}
