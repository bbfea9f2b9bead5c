/*
 * Holds typed references to the recording screen's views: the amplitude view, the banner ad, the
 * play, pause and stop icons, the timer text, several LinearLayoutCompat containers, seven labels
 * and a nested ProgressOverlayBinding. There is no bind or inflate method. Callers find the views
 * themselves and pass them to the constructor, whose 28 arguments fill the fields by position.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.elvemex.TiciBannerAdView;
import com.elvemex.audiorecorder.base.widget.RecordingTimerTextView;
import com.visualizer.amplitude.AudioRecordView;

public final class RecordingBinding implements ViewBinding {
  @NonNull
  public final TiciBannerAdView bannerAd;

  @NonNull
  public final AudioRecordView audioRecordView;

  @NonNull
  public final Group groupTimer;

  @NonNull
  public final LinearLayoutCompat actionsLayout;

  @NonNull
  public final LinearLayoutCompat buttonLeft;

  @NonNull
  public final LinearLayoutCompat buttonMiddle;

  @NonNull
  public final LinearLayoutCompat buttonRight;

  @NonNull
  public final LinearLayoutCompat containerLayout;

  @NonNull
  public final LinearLayoutCompat controlsLayout;

  @NonNull
  public final AppCompatImageView iconPause;

  @NonNull
  public final AppCompatImageView iconPlay;

  @NonNull
  public final AppCompatImageView iconStop;

  @NonNull
  public final MaterialTextView labelFive;

  @NonNull
  public final MaterialTextView labelFour;

  @NonNull
  public final MaterialTextView labelOne;

  @NonNull
  public final MaterialTextView labelSeven;

  @NonNull
  public final MaterialTextView labelSix;

  @NonNull
  public final MaterialTextView labelThree;

  @NonNull
  public final MaterialTextView labelTwo;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final ProgressOverlayBinding progressLayout;

  @NonNull
  public final RecordingTimerTextView recordingTimer;

  @NonNull
  public final MaterialTextView statusText;

  /**
   * Parameter names do not follow the fields. The fifth argument, iconPause, becomes iconPlay, and
   * the sixth, iconPlay, becomes iconPause, so iconPlay holds whatever view is passed fifth.
   */
  public RecordingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioRecordView audioRecordView, @NonNull TiciBannerAdView bannerAd,
      @NonNull LinearLayoutCompat bottomLayout, @NonNull AppCompatImageView iconPause,
      @NonNull AppCompatImageView iconPlay, @NonNull AppCompatImageView iconStop,
      @NonNull Group infoColumn, @NonNull LinearLayoutCompat labelColumn,
      @NonNull LinearLayoutCompat labelFive, @NonNull LinearLayoutCompat labelFour,
      @NonNull LinearLayoutCompat labelOne, @NonNull LinearLayoutCompat labelSeven,
      @NonNull View labelSix, @NonNull LinearLayoutCompat labelThree,
      @NonNull ProgressOverlayBinding progressLayout, @NonNull MaterialTextView textOne,
      @NonNull MaterialTextView textTwo, @NonNull MaterialTextView textThree,
      @NonNull MaterialTextView textFour, @NonNull MaterialTextView textFive,
      @NonNull MaterialTextView textSix, @NonNull MaterialTextView textSeven,
      @NonNull MaterialTextView textEight, @NonNull RecordingTimerTextView timerText,
      @NonNull MaterialTextView textNine, @NonNull MaterialTextView textTen,
      @NonNull MaterialTextView textEleven) {
    this.root = rootView;
    this.audioRecordView = audioRecordView;
    this.bannerAd = bannerAd;
    // containerLayout is filled from the fourth argument, bottomLayout.
    this.containerLayout = bottomLayout;
    this.iconPlay = iconPause;
    this.iconPause = iconPlay;
    this.iconStop = iconStop;
    // groupTimer takes the only Group argument, infoColumn.
    this.groupTimer = infoColumn;
    // The three button containers come from labelColumn, labelFour and labelOne, in that order.
    // controlsLayout, divider and actionsLayout come from labelSeven, labelSix and labelThree.
    this.buttonLeft = labelColumn;
    this.buttonMiddle = labelFour;
    this.buttonRight = labelOne;
    this.controlsLayout = labelSeven;
    this.divider = labelSix;
    this.actionsLayout = labelThree;
    this.progressLayout = progressLayout;
    this.labelOne = textOne;
    this.labelTwo = textTwo;
    this.labelThree = textThree;
    this.labelFour = textFour;
    this.labelFive = textFive;
    this.labelSix = textSix;
    // labelSeven is filled from textEight, not from textSeven.
    this.labelSeven = textEight;
    // recordingTimer takes the only RecordingTimerTextView argument, and statusText takes the last
    // argument, textEleven.
    this.recordingTimer = timerText;
    this.statusText = textEleven;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
