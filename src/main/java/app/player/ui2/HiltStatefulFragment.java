/*
 * Base for a binding-backed dialog fragment that takes part in Hilt injection. On attach it builds
 * one Hilt context wrapper and then injects itself once. To inject, it casts the lazily created
 * component to SelectTagsInjector and passes in this fragment cast to SelectTagsFragment, so a
 * subclass must be a SelectTagsFragment. getContext, the layout inflater and the default ViewModel
 * factory all route through that wrapper or the Hilt factory helper.
 */
package app.player.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.ui.attrs.AppUtils;
import app.ui.base.BaseBindingDialogFragment;
import app.ui.base.BaseViewModel;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltStatefulFragment<State, VM extends BaseViewModel<State>, VB extends ViewBinding> extends BaseBindingDialogFragment<State, VM, VB> implements GeneratedComponentManager<Object> {
    /**
     * Volatile, so the double-checked creation in generatedComponent hands other threads a fully
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper contextWrapper;
    public final Object componentLock = new Object();
    /**
     * Set on the first inject call and never cleared, so a later attach does not inject again.
     */
    public boolean injected = false;

    @CallSuper
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A repeat attach is accepted only through the activity that the existing wrapper belongs
        // to. When no wrapper exists yet, the condition holds.
        AppUtils.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initContextWrapper();
        // Both onAttach overloads call inject; the injected flag lets only the first call reach
        // the component.
        inject();
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            // Reads super.getContext rather than the overridden getContext, which calls back into
            // this method and returns the wrapper.
            Context superContext = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(superContext, this);
        }
    }

    public void inject() {
        if (!injected) {
            injected = true;
            final HiltStatefulFragment fragment = this;
            SelectTagsInjector comp = (SelectTagsInjector) generatedComponent();
            comp.injectSelectTags((SelectTagsFragment) fragment);
        }
    }

    /**
     * Wraps the inflater's context in the fragment's Hilt context wrapper.
     */
    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        layoutInflater = LayoutInflater.from(FragmentComponentManager.createContextWrapper(layoutInflater, this));
        return layoutInflater;
    }

    @Override public final Object generatedComponent() {
        // The unlocked check skips the lock once the manager exists. The locked check keeps two
        // threads from both creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    // Returns the Hilt context wrapper once the fragment has a context.
    @Override
    public Context getContext() {
        // Stays null before attach and after detach, so a detached fragment gives no stale wrapper.
        if (super.getContext() == null) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }
    @Override
    @SuppressWarnings("deprecation")
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return AppUtils.hiltViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
