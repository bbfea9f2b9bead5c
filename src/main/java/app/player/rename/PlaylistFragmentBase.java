/*
 * Base for dialog fragments that Hilt injects as RenameFragment through RenameInjector: on attach
 * the host context is wrapped for the fragment's component and injection runs once via a
 * FragmentComponentManager created lazily. getContext and the layout inflater both return that
 * wrapper, and the default ViewModel factory is wrapped by AppUtils.wrapViewModelFactory.
 * injectIfNeeded casts this to RenameFragment, so attaching any other subclass throws.
 */
package app.player.rename;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.attrs.AppUtils;
import app.ui.base.BaseBindingDialogFragment;
import app.ui.base.BaseViewModel;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class PlaylistFragmentBase<State, VM extends BaseViewModel<State>, VB extends androidx.viewbinding.ViewBinding> extends
    BaseBindingDialogFragment<State, VM, VB> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Keeps injection to a single run across both onAttach overloads.
   */
  public boolean injected = false;
  public ContextWrapper contextWrapper;
  public volatile FragmentComponentManager component;
  public final Object componentLock = new Object();

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper currentWrapper = this.contextWrapper;
    // A repeated attach must come from the same activity the wrapper already belongs to.
    AppUtils.checkState(currentWrapper == null || FragmentComponentManager.findActivity(currentWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  public final void ensureContextWrapper() {
    if (this.contextWrapper == null) {
      // Goes through super.getContext to avoid recursing into this class's getContext.
      Context context = super.getContext();
      this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
    }
  }

  public void injectIfNeeded() {
    if (!this.injected) {
      this.injected = true;
      // Marked injected first, so even a failed cast is not retried.
      Object generatedComponent = generatedComponent();
      ((RenameInjector) generatedComponent).inject((RenameFragment) this);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get the component-aware context too.
    LayoutInflater from = LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    return from;
  }

  @Override
  public final Object generatedComponent() {
    // Volatile plus the locked second check means a single manager is created even under
    // concurrent calls.
    if (this.component == null) {
      synchronized (this.componentLock) {
        if (this.component == null) {
          this.component = new FragmentComponentManager(this);
        }
      }
    }
    return component.generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null while detached instead of building a wrapper with no base context.
    if (super.getContext() == null) {
      return null;
    }
    ensureContextWrapper();
    return this.contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return AppUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
