/*
 * Gives typed access to the views of the fragment_playlist layout. inflate builds the view tree
 * without attaching it, optionally adds it to the parent, and then calls bind. bind looks up every
 * view by ID through find and passes them to the constructor in a fixed order. The progress_bar
 * FrameLayout is wrapped in its own ProgressOverlayBinding instead of being stored as a plain
 * view. Most field names follow the IDs that bind looks up, not the constructor's parameter names;
 * the exceptions are noted below.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;
import com.elvemex.TiciBannerAdView;
import com.elvemex.audiorecorder.R;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  public final TiciBannerAdView bannerAd;

  @NonNull
  public final LinearLayoutCompat bottomContainer;

  @NonNull
  public final AppCompatCheckBox cbSelectAll;

  @NonNull
  public final AppCompatCheckBox checkBoxSelect;

  @NonNull
  public final ChipGroup chipGroupTags;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ViewStub stubOptions;

  @NonNull
  public final View emptyView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final Group groupTop;

  @NonNull
  public final Group groupTag;

  @NonNull
  public final AppCompatImageView btnTags;

  @NonNull
  public final AppCompatImageView btnSearch;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView btnSort;

  @NonNull
  public final AppCompatImageView btnClear;

  /**
   * Wraps the FrameLayout with ID progress_bar; the overlay's own views are reached through this
   * nested binding.
   */
  @NonNull
  public final ProgressOverlayBinding progressLayout;

  @NonNull
  public final RecyclerView rvAudioRecord;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final MaterialTextView tvFilterResult;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialTextView tvNoRecord;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View bottomShadow;

  /**
   * Arguments fill fields by position, and most parameter names differ from their fields.
   * iconEdit, iconShare, iconDelete, iconSearch and iconClose fill btnBack, btnClear, btnSearch,
   * btnSort and btnTags. groupEmpty fills groupTag and groupContent fills groupTop. titleText and
   * subtitleText fill tvFilterResult and tvNoRecord.
   */
  public HomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TiciBannerAdView bannerAd, @NonNull Barrier checkBarrier,
      @NonNull LinearLayoutCompat checkboxContainer, @NonNull FrameLayout frameContainer,
      @NonNull View overlay, @NonNull AppCompatImageView iconEdit,
      @NonNull AppCompatImageView iconShare, @NonNull AppCompatImageView iconDelete,
      @NonNull AppCompatImageView iconSearch, @NonNull AppCompatImageView iconClose,
      @NonNull AppCompatCheckBox checkBoxAll, @NonNull ChipGroup chipGroup,
      @NonNull ConstraintLayout searchBar, @NonNull AppCompatCheckBox checkBoxSelect,
      @NonNull View divider, @NonNull AppCompatEditText searchInput,
      @NonNull Group groupEmpty, @NonNull Group groupContent,
      @NonNull ProgressOverlayBinding progressLayout, @NonNull RecyclerView recyclerView,
      @NonNull View emptyView, @NonNull ConstraintLayout contentLayout,
      @NonNull ViewStub emptyStub, @NonNull View bottomDivider,
      @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText) {
    this.root = rootView;
    this.bannerAd = bannerAd;
    this.bottomContainer = checkboxContainer;
    this.frameContainer = frameContainer;
    this.bottomShadow = overlay;
    this.btnBack = iconEdit;
    this.btnClear = iconShare;
    this.btnSearch = iconDelete;
    this.btnSort = iconSearch;
    this.btnTags = iconClose;
    this.cbSelectAll = checkBoxAll;
    this.chipGroupTags = chipGroup;
    this.checkBoxSelect = checkBoxSelect;
    this.divider = divider;
    this.edtSearch = searchInput;
    this.groupTag = groupEmpty;
    this.groupTop = groupContent;
    this.progressLayout = progressLayout;
    this.rvAudioRecord = recyclerView;
    // As bind calls this constructor, emptyView gets the view found as search_bg and contentLayout
    // gets search_layout.
    this.emptyView = emptyView;
    this.contentLayout = contentLayout;
    this.stubOptions = emptyStub;
    // bottomDivider gets the view with ID top_divider, while bottomShadow gets bottom_shadow and
    // frameContainer gets bottom_music_container.
    this.bottomDivider = bottomDivider;
    this.tvFilterResult = titleText;
    this.tvNoRecord = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflates fragment_playlist and binds its views.
   */
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false with a parent still lets the parent supply the root's layout parameters, and
    // leaves attaching to the explicit step below.
    View root = inflater.inflate(R.layout.fragment_playlist, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException. The root is added before bind runs, so it stays attached if bind then
    // throws for a missing view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views of an inflated fragment_playlist; a view missing from it throws.
   */
  @NonNull
  public static HomeFragmentBinding bind(@NonNull View root) {
    // Views are looked up left to right and the first missing one aborts with its resource name.
    // R.id.barrier and R.id.container_top must also exist for bind to succeed, and the root must
    // be a ConstraintLayout.
    return new HomeFragmentBinding((ConstraintLayout) root, find(root, R.id.banner_ad),
        find(root, R.id.barrier), find(root, R.id.bottom_container),
        find(root, R.id.bottom_music_container), find(root, R.id.bottom_shadow),
        find(root, R.id.btn_back), find(root, R.id.btn_clear), find(root, R.id.btn_search),
        find(root, R.id.btn_sort), find(root, R.id.btn_tags), find(root, R.id.cb_select_all),
        find(root, R.id.chip_group_tags), find(root, R.id.container_top),
        find(root, R.id.default_select), find(root, R.id.divider), find(root, R.id.edt_search),
        find(root, R.id.group_tag), find(root, R.id.group_top),
        new ProgressOverlayBinding((FrameLayout) find(root, R.id.progress_bar)),
        find(root, R.id.rv_audio_record), find(root, R.id.search_bg),
        find(root, R.id.search_layout), find(root, R.id.stub_options),
        find(root, R.id.top_divider), find(root, R.id.tv_filter_result),
        find(root, R.id.tv_no_record));
  }

  /**
   * The cast is unchecked here but is checked where the result meets a constructor parameter, so a
   * view of the wrong class throws ClassCastException inside bind.
   */
  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View root, int id) {
    View view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }
    return (T) view;
  }
}
