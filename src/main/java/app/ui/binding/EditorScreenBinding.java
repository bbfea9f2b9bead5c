/*
 * Holds the views of an audio editing screen: a player widget, start and end time editors, zoom in
 * and out buttons, a RangeSeekBar, and start and end time labels. It has no factory, so whoever
 * builds it must find these views and pass them in. The constructor stores them as given, and
 * getRoot returns the ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.jaygoo.widget.RangeSeekBar;
import com.elvemex.audiorecorder.base.widget.BottomPlayerWidget;
import com.elvemex.audiorecorder.editor.widget.AudioTimeEditorView;

public final class EditorScreenBinding implements ViewBinding {

   @NonNull public final ConstraintLayout root;

   @NonNull public final BottomPlayerWidget playerWidget;

   @NonNull public final AudioTimeEditorView startTimeEditor;

   @NonNull public final AudioTimeEditorView endTimeEditor;

   @NonNull public final AppCompatImageView zoomInButton;

   @NonNull public final AppCompatImageView zoomOutButton;

   @NonNull public final RangeSeekBar rangeSeekBar;

   @NonNull public final MaterialTextView startTimeText;

   @NonNull public final MaterialTextView endTimeText;

   /**
    * Arguments are stored by position with no checks, so passing the two time editors or the two
    * time texts in swapped order swaps the fields without any error.
    */
   public EditorScreenBinding(@NonNull ConstraintLayout rootView,
       @NonNull AppCompatImageView playButton, @NonNull BottomPlayerWidget playerWidget,
       @NonNull AudioTimeEditorView startTimeEditor, @NonNull AudioTimeEditorView endTimeEditor,
       @NonNull AppCompatImageView zoomInButton, @NonNull AppCompatImageView zoomOutButton,
       @NonNull RangeSeekBar rangeSeekBar, @NonNull MaterialTextView startTimeText,
       @NonNull MaterialTextView endTimeText) {
     this.root = rootView;
     this.playerWidget = playerWidget;
     this.startTimeEditor = startTimeEditor;
     this.endTimeEditor = endTimeEditor;
     this.zoomInButton = zoomInButton;
     this.zoomOutButton = zoomOutButton;
     this.rangeSeekBar = rangeSeekBar;
     this.startTimeText = startTimeText;
     this.endTimeText = endTimeText;
   }

  @Override
   @NonNull
   public View getRoot() {
      return root;
  }

}
