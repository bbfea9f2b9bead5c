/*
 * Gives typed access to the setting rows of the fragment_settings layout, whose top view is a
 * NestedScrollView. inflate builds the tree, optionally attaches it to the parent, and then calls
 * bind, which looks up all seventeen rows by ID in a labeled block. Each lookup first stores its
 * ID, so the first missing row breaks out and the thrown exception names it. When all rows are
 * found, they reach the constructor in the same order. The pause-on-call and screen-on rows are
 * SettingSwitchItemRow, and the rest are SettingItemRow.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.elvemex.audiorecorder.R;
import com.elvemex.audiorecorder.settings.widget.SettingItemRow;
import com.elvemex.audiorecorder.settings.widget.SettingSwitchItemRow;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  public final SettingItemRow rowAudioQuality;

  @NonNull
  public final SettingItemRow rowLanguage;

  @NonNull
  public final SettingSwitchItemRow rowPauseOnCall;

  @NonNull
  public final SettingItemRow rowSaveToCloud;

  @NonNull
  public final SettingItemRow rowInformation;

  @NonNull
  public final SettingItemRow rowFeedback;

  @NonNull
  public final SettingItemRow rowTheme;

  @NonNull
  public final SettingItemRow rowMinimumSpace;

  @NonNull
  public final SettingItemRow rowFilePrefix;

  @NonNull
  public final NestedScrollView root;

  @NonNull
  public final SettingItemRow rowFolder;

  @NonNull
  public final SettingItemRow rowTrash;

  @NonNull
  public final SettingItemRow rowShare;

  @NonNull
  public final SettingItemRow rowFileType;

  @NonNull
  public final SettingItemRow rowCategories;

  @NonNull
  public final SettingItemRow rowRemoveAd;

  @NonNull
  public final SettingSwitchItemRow rowScreenOn;

  @NonNull
  public final SettingItemRow rowBitRate;

  /**
   * Parameters are in alphabetical order of their names, and each fills the field of the same
   * name. rootView becomes root, which getRoot returns.
   */
  public SettingsBinding(@NonNull NestedScrollView rootView, @NonNull SettingItemRow rowAudioQuality,
      @NonNull SettingItemRow rowBitRate, @NonNull SettingItemRow rowCategories,
      @NonNull SettingItemRow rowFeedback, @NonNull SettingItemRow rowFilePrefix,
      @NonNull SettingItemRow rowFileType, @NonNull SettingItemRow rowFolder,
      @NonNull SettingItemRow rowInformation, @NonNull SettingItemRow rowLanguage,
      @NonNull SettingItemRow rowMinimumSpace, @NonNull SettingSwitchItemRow rowPauseOnCall,
      @NonNull SettingItemRow rowRemoveAd, @NonNull SettingItemRow rowSaveToCloud,
      @NonNull SettingSwitchItemRow rowScreenOn, @NonNull SettingItemRow rowShare,
      @NonNull SettingItemRow rowTheme, @NonNull SettingItemRow rowTrash) {
    this.root = rootView;
    this.rowAudioQuality = rowAudioQuality;
    this.rowBitRate = rowBitRate;
    this.rowCategories = rowCategories;
    this.rowFeedback = rowFeedback;
    this.rowFilePrefix = rowFilePrefix;
    this.rowFileType = rowFileType;
    this.rowFolder = rowFolder;
    this.rowInformation = rowInformation;
    this.rowLanguage = rowLanguage;
    this.rowMinimumSpace = rowMinimumSpace;
    this.rowPauseOnCall = rowPauseOnCall;
    this.rowRemoveAd = rowRemoveAd;
    this.rowSaveToCloud = rowSaveToCloud;
    this.rowScreenOn = rowScreenOn;
    this.rowShare = rowShare;
    this.rowTheme = rowTheme;
    this.rowTrash = rowTrash;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if any, supplies layout parameters, while attachToRoot false leaves attaching to
    // the addView step below.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // A true attachToParent needs a non-null parent. The root is added before bind, so it stays
    // attached if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind works on any already inflated tree whose top view is a NestedScrollView holding every row
   * ID; inflate is one caller.
   */
  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress, so after a break it identifies the missing row.
    int id;
    missingId: {
      id = R.id.row_audio_quality;
      // The generic findViewById result is cast to the variable's type here. A view with this ID
      // but another class throws ClassCastException instead of the missing-view exception.
      SettingItemRow rowAudioQuality = rootView.findViewById(id);
      if (rowAudioQuality == null) {
        break missingId;
      }

      id = R.id.row_bit_rate;
      SettingItemRow rowBitRate = rootView.findViewById(id);
      if (rowBitRate == null) {
        break missingId;
      }

      id = R.id.row_categories;
      SettingItemRow rowCategories = rootView.findViewById(id);
      if (rowCategories == null) {
        break missingId;
      }

      id = R.id.row_feedback;
      SettingItemRow rowFeedback = rootView.findViewById(id);
      if (rowFeedback == null) {
        break missingId;
      }

      id = R.id.row_file_prefix;
      SettingItemRow rowFilePrefix = rootView.findViewById(id);
      if (rowFilePrefix == null) {
        break missingId;
      }

      id = R.id.row_file_type;
      SettingItemRow rowFileType = rootView.findViewById(id);
      if (rowFileType == null) {
        break missingId;
      }

      id = R.id.row_folder;
      SettingItemRow rowFolder = rootView.findViewById(id);
      if (rowFolder == null) {
        break missingId;
      }

      id = R.id.row_information;
      SettingItemRow rowInformation = rootView.findViewById(id);
      if (rowInformation == null) {
        break missingId;
      }

      id = R.id.row_language;
      SettingItemRow rowLanguage = rootView.findViewById(id);
      if (rowLanguage == null) {
        break missingId;
      }

      id = R.id.row_minimum_space;
      SettingItemRow rowMinimumSpace = rootView.findViewById(id);
      if (rowMinimumSpace == null) {
        break missingId;
      }

      // This row and row_screen_on must be SettingSwitchItemRow. The others must be
      // SettingItemRow, which the same implicit cast checks.
      id = R.id.row_pause_on_call;
      SettingSwitchItemRow rowPauseOnCall = rootView.findViewById(id);
      if (rowPauseOnCall == null) {
        break missingId;
      }

      id = R.id.row_remove_ad;
      SettingItemRow rowRemoveAd = rootView.findViewById(id);
      if (rowRemoveAd == null) {
        break missingId;
      }

      id = R.id.row_save_to_cloud;
      SettingItemRow rowSaveToCloud = rootView.findViewById(id);
      if (rowSaveToCloud == null) {
        break missingId;
      }

      id = R.id.row_screen_on;
      SettingSwitchItemRow rowScreenOn = rootView.findViewById(id);
      if (rowScreenOn == null) {
        break missingId;
      }

      id = R.id.row_share;
      SettingItemRow rowShare = rootView.findViewById(id);
      if (rowShare == null) {
        break missingId;
      }

      id = R.id.row_theme;
      SettingItemRow rowTheme = rootView.findViewById(id);
      if (rowTheme == null) {
        break missingId;
      }

      id = R.id.row_trash;
      SettingItemRow rowTrash = rootView.findViewById(id);
      if (rowTrash == null) {
        break missingId;
      }

      // The NestedScrollView cast throws ClassCastException if the tree's top view is of another
      // type.
      return new SettingsBinding((NestedScrollView) rootView, rowAudioQuality, rowBitRate,
          rowCategories, rowFeedback, rowFilePrefix, rowFileType, rowFolder, rowInformation,
          rowLanguage, rowMinimumSpace, rowPauseOnCall, rowRemoveAd, rowSaveToCloud, rowScreenOn,
          rowShare, rowTheme, rowTrash);
    }
    // Only a break reaches here. For example, if row_theme were missing, every earlier row would
    // have been found, id would equal R.id.row_theme, and the message would end with its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
