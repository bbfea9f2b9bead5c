/*
 * Wraps the splash layout's root in a ViewBinding; no child views are looked up, so any root type
 * is accepted.
 */
package com.elvemex.audiorecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elvemex.audiorecorder.R;

/**
 * Holds the splash screen's root view.
 */
public final class ActivitySplashBinding implements ViewBinding {

   @NonNull public final View root;

   public ActivitySplashBinding(@NonNull View rootView) {
     this.root = rootView;
   }

   /**
    * Inflates activity_splash without a parent.
    */
   @NonNull
   public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent, the layout's root gets no layout params from inflation; whatever it is
     // added to supplies them.
     return new ActivitySplashBinding(inflater.inflate(R.layout.activity_splash, null, false));
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

}
