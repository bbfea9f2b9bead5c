package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.elvemex.audiorecorder.settings.widget.SettingItemRow;
import com.elvemex.audiorecorder.settings.widget.SettingSwitchItemRow;

/**
 * Typed references to every row of the settings screen. The root is a NestedScrollView, so the
 * rows scroll together as one column.
 */
public final class SettingsBinding implements ViewBinding {
  @NonNull
  public final SettingItemRow accountRow;

  @NonNull
  public final SettingItemRow aboutRow;

  /**
   * Switch rows use their own row type, apart from the plain item rows.
   */
  @NonNull
  public final SettingSwitchItemRow autoSaveSwitch;

  @NonNull
  public final SettingItemRow backupRow;

  @NonNull
  public final SettingItemRow feedbackRow;

  @NonNull
  public final SettingItemRow formatRow;

  @NonNull
  public final SettingItemRow languageRow;

  @NonNull
  public final SettingItemRow privacyRow;

  @NonNull
  public final SettingItemRow qualityRow;

  @NonNull
  public final NestedScrollView root;

  @NonNull
  public final SettingItemRow rateRow;

  @NonNull
  public final SettingItemRow resetRow;

  @NonNull
  public final SettingItemRow restoreRow;

  @NonNull
  public final SettingItemRow shareRow;

  @NonNull
  public final SettingItemRow storageRow;

  @NonNull
  public final SettingItemRow termsRow;

  @NonNull
  public final SettingSwitchItemRow notificationSwitch;

  @NonNull
  public final SettingItemRow themeRow;

  /**
   * The argument order differs from the field order. Callers building this by hand must follow the
   * parameter list. Each argument is stored in the field of the same name.
   */
  public SettingsBinding(@NonNull NestedScrollView rootView, @NonNull SettingItemRow accountRow,
      @NonNull SettingItemRow themeRow, @NonNull SettingItemRow storageRow,
      @NonNull SettingItemRow formatRow, @NonNull SettingItemRow qualityRow,
      @NonNull SettingItemRow shareRow, @NonNull SettingItemRow rateRow,
      @NonNull SettingItemRow feedbackRow, @NonNull SettingItemRow aboutRow,
      @NonNull SettingItemRow privacyRow, @NonNull SettingSwitchItemRow autoSaveSwitch,
      @NonNull SettingItemRow termsRow, @NonNull SettingItemRow backupRow,
      @NonNull SettingSwitchItemRow notificationSwitch, @NonNull SettingItemRow restoreRow,
      @NonNull SettingItemRow languageRow, @NonNull SettingItemRow resetRow) {
    this.root = rootView;
    this.accountRow = accountRow;
    this.themeRow = themeRow;
    this.storageRow = storageRow;
    this.formatRow = formatRow;
    this.qualityRow = qualityRow;
    this.shareRow = shareRow;
    this.rateRow = rateRow;
    this.feedbackRow = feedbackRow;
    this.aboutRow = aboutRow;
    this.privacyRow = privacyRow;
    this.autoSaveSwitch = autoSaveSwitch;
    this.termsRow = termsRow;
    this.backupRow = backupRow;
    this.notificationSwitch = notificationSwitch;
    this.restoreRow = restoreRow;
    this.languageRow = languageRow;
    this.resetRow = resetRow;
  }

  /**
   * ViewBinding contract. Returns the scroll view passed as rootView.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
