/*
 * Exposes the dialog_choose_language views: cancel and OK buttons, a native ad view, a
 * RecyclerView list and a title. inflate builds the layout detached, then resolves seven required
 * IDs in a fixed order inside a labeled block. The first lookup that returns null breaks out, and
 * the ID held at that moment is turned into a resource name for a NullPointerException. When every
 * lookup succeeds, the constructor stores the root, both buttons, the ad view, the list and the
 * title.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.elvemex.TiciNativeAdView;
import com.elvemex.audiorecorder.R;

public final class ChooseLanguageDialogBinding implements ViewBinding {

   @NonNull public final FrameLayout root;

   @NonNull public final AppCompatTextView cancelButton;

   @NonNull public final AppCompatTextView okButton;

   @NonNull public final TiciNativeAdView adView;

   /**
    * Filled by inflate from the view with ID rb_languages.
    */
   @NonNull public final RecyclerView languageList;

   @NonNull public final MaterialTextView titleView;

   public ChooseLanguageDialogBinding(@NonNull FrameLayout rootView,
       @NonNull AppCompatTextView cancelButton, @NonNull AppCompatTextView okButton,
       @NonNull ConstraintLayout container, @NonNull TiciNativeAdView adView,
       @NonNull ProgressOverlayBinding progressBar, @NonNull RecyclerView languageList,
       @NonNull MaterialTextView titleView) {
     this.root = rootView;
     this.cancelButton = cancelButton;
     this.okButton = okButton;
     this.adView = adView;
     this.languageList = languageList;
     this.titleView = titleView;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

  @NonNull
  public static ChooseLanguageDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
     // The parent argument plays no part in inflation; the view is always inflated detached,
     // whatever the caller passes.
     View rootView = inflater.inflate(R.layout.dialog_choose_language, null, false);
     // Passing true reaches throw null, which raises a NullPointerException after the layout has
     // already been inflated, so callers must pass false.
     if (attachToParent) {
        // attaching to a parent is not supported for this layout
        throw null;
     }
     // id is reassigned before each lookup so that, after a break, it still holds the ID that
     // failed; the code below the labeled block runs only through a break.
     int id;
     missingId: {
       id = R.id.btn_cancel;
       AppCompatTextView cancelButton = (AppCompatTextView) rootView.findViewById(id);
       if (cancelButton == null) {
         break missingId;
       }

       id = R.id.btn_ok;
       AppCompatTextView okButton = (AppCompatTextView) rootView.findViewById(id);
       if (okButton == null) {
         break missingId;
       }

       id = R.id.container;
       ConstraintLayout container = (ConstraintLayout) rootView.findViewById(id);
       if (container == null) {
         break missingId;
       }

       id = R.id.native_ad_view;
       TiciNativeAdView adView = (TiciNativeAdView) rootView.findViewById(id);
       if (adView == null) {
         break missingId;
       }

       id = R.id.progress_bar;
       // The found view is cast to FrameLayout and wrapped in its own ProgressOverlayBinding, so a
       // view of another type under progress_bar throws ClassCastException rather than the
       // missing-ID exception.
       View progressBar = rootView.findViewById(id);
       if (progressBar == null) {
         break missingId;
       }
       ProgressOverlayBinding binding = new ProgressOverlayBinding((FrameLayout) progressBar);

       id = R.id.rb_languages;
       RecyclerView languageList = (RecyclerView) rootView.findViewById(id);
       if (languageList == null) {
         break missingId;
       }

       id = R.id.tv_title;
       MaterialTextView titleView = (MaterialTextView) rootView.findViewById(id);
       if (titleView == null) {
         break missingId;
       }

       return new ChooseLanguageDialogBinding((FrameLayout) rootView, cancelButton, okButton,
           container, adView, binding, languageList, titleView);
     }
     // getResourceName turns the failing integer ID into its package:id/name form; for example, a
     // missing btn_ok yields a message ending with that full name.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
