/*
 * Holds typed references to the views of one inflated layout_edit_time, so callers skip repeated
 * lookups. bind is the only way to get an instance: it looks up each view by id under the given
 * root, fails if any is missing, and passes them all to the private constructor. getRoot returns
 * that same root.
 */
package app.core.recorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.elvemex.audiorecorder.R;

/**
 * Views of layout_edit_time, merged into an AudioTimeEditorView: the title, the time and the
 * buttons that decrease and increase it.
 */
public final class LayoutEditTimeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView btnDecrease;

  @NonNull
  public final AppCompatImageView btnIncrease;

  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so every binding comes from bind with all five views found and non-null.
   */
  private LayoutEditTimeBinding(@NonNull View rootView, @NonNull AppCompatImageView btnDecrease,
      @NonNull AppCompatImageView btnIncrease, @NonNull View line, @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnDecrease = btnDecrease;
    this.btnIncrease = btnIncrease;
    this.line = line;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Binds the views of layout_edit_time already inflated into rootView.
   */
  @NonNull
  public static LayoutEditTimeBinding bind(@NonNull View rootView) {
    // findViewById searches rootView and its descendants, so the root must be a view that holds
    // these ids inside it.
    AppCompatImageView btnDecrease = rootView.findViewById(R.id.btn_decrease);
    AppCompatImageView btnIncrease = rootView.findViewById(R.id.btn_increase);
    View line = rootView.findViewById(R.id.line);
    AppCompatTextView tvTime = rootView.findViewById(R.id.tv_time);
    AppCompatTextView tvTitle = rootView.findViewById(R.id.tv_title);
    // All five views are required. If one id is missing, for example a layout variant without
    // R.id.line, the whole bind fails with a NullPointerException naming the layout, and no
    // binding with a null field is returned.
    if (btnDecrease == null || btnIncrease == null || line == null || tvTime == null || tvTitle == null) {
      throw new NullPointerException("Missing required view in layout_edit_time");
    }
    return new LayoutEditTimeBinding(rootView, btnDecrease, btnIncrease, line, tvTime, tvTitle);
  }
}
