package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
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

/**
 * Holds direct, typed references to the views of the home screen layout, so callers read fields
 * instead of repeating view lookups. Every field is final and assigned once in the constructor.
 * The views live as long as the inflated hierarchy under root.
 */
public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  public final TiciBannerAdView bannerAd;

  @NonNull
  public final AppCompatCheckBox checkBoxAll;

  @NonNull
  public final AppCompatCheckBox checkBoxSelect;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ViewStub emptyStub;

  @NonNull
  public final View emptyView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final Group groupContent;

  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final AppCompatImageView iconClose;

  @NonNull
  public final AppCompatImageView iconDelete;

  @NonNull
  public final AppCompatImageView iconEdit;

  @NonNull
  public final AppCompatImageView iconSearch;

  @NonNull
  public final AppCompatImageView iconShare;

  /**
   * Nested binding for the included progress overlay. Its views are reached through this object,
   * not through fields here.
   */
  @NonNull
  public final ProgressOverlayBinding progressLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View overlay;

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
    // root is the object getRoot() returns, so it must be the top of the same hierarchy the other
    // views came from.
    this.root = rootView;
    this.bannerAd = bannerAd;
    this.frameContainer = frameContainer;
    this.overlay = overlay;
    this.iconEdit = iconEdit;
    this.iconShare = iconShare;
    this.iconDelete = iconDelete;
    this.iconSearch = iconSearch;
    this.iconClose = iconClose;
    this.checkBoxAll = checkBoxAll;
    this.chipGroup = chipGroup;
    this.checkBoxSelect = checkBoxSelect;
    this.divider = divider;
    this.searchInput = searchInput;
    this.groupEmpty = groupEmpty;
    this.groupContent = groupContent;
    this.progressLayout = progressLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.contentLayout = contentLayout;
    this.emptyStub = emptyStub;
    this.bottomDivider = bottomDivider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Required by ViewBinding. Returns the constructor's rootView, which is what a fragment hands
   * back as its content view.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
