/*
 * Holds a media control panel: previous, next, rewind, forward, shuffle, repeat and more buttons,
 * a title, a divider, a MediaSeekBar, and current, total and progress time texts. The constructor
 * stores all fourteen arguments in the field of the same name. getRoot returns the root, typed as
 * plain View so any top-level view fits. There is no factory, so the views must be found elsewhere
 * and passed in.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.elvemex.audiorecorder.base.widget.MediaProgressTextView;
import com.elvemex.audiorecorder.base.widget.MediaSeekBar;

public final class PlayerControlsBinding implements ViewBinding {

   @NonNull
   public final View root;

   @NonNull public final AppCompatImageView prevButton;

   @NonNull public final AppCompatImageView nextButton;

   @NonNull public final AppCompatImageView rewindButton;

   @NonNull public final AppCompatImageView forwardButton;

   @NonNull public final AppCompatImageView shuffleButton;

   @NonNull public final MaterialTextView titleText;

   @NonNull public final AppCompatImageView repeatButton;

   @NonNull public final AppCompatImageView moreButton;

   @NonNull public final View divider;

   @NonNull public final MediaSeekBar seekBar;

   @NonNull public final MaterialTextView currentTimeText;

   @NonNull public final MaterialTextView totalTimeText;

   @NonNull public final MediaProgressTextView progressText;

   /**
    * Seven parameters are AppCompatImageView and three are MaterialTextView, so a call with
    * buttons or texts in the wrong order still compiles and silently mislabels the fields; match
    * the parameter order exactly.
    */
   public PlayerControlsBinding(@NonNull View rootView, @NonNull AppCompatImageView prevButton,
       @NonNull AppCompatImageView nextButton, @NonNull AppCompatImageView rewindButton,
       @NonNull AppCompatImageView forwardButton, @NonNull AppCompatImageView shuffleButton,
       @NonNull MaterialTextView titleText, @NonNull AppCompatImageView repeatButton,
       @NonNull AppCompatImageView moreButton, @NonNull View divider, @NonNull MediaSeekBar seekBar,
       @NonNull MaterialTextView currentTimeText, @NonNull MaterialTextView totalTimeText,
       @NonNull MediaProgressTextView progressText) {
     this.root = rootView;
     this.prevButton = prevButton;
     this.nextButton = nextButton;
     this.rewindButton = rewindButton;
     this.forwardButton = forwardButton;
     this.shuffleButton = shuffleButton;
     this.titleText = titleText;
     this.repeatButton = repeatButton;
     this.moreButton = moreButton;
     this.divider = divider;
     this.seekBar = seekBar;
     this.currentTimeText = currentTimeText;
     this.totalTimeText = totalTimeText;
     this.progressText = progressText;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

}
