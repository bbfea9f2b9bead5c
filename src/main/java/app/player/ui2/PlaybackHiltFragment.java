/*
 * Base for a binding-backed fragment that takes part in Hilt injection. On attach it builds one
 * Hilt context wrapper and then injects itself once. To inject, it casts the lazily created
 * component to PlaybackInjector and passes in this fragment cast to PlayerContainerFragment, so a
 * subclass must be a PlayerContainerFragment. getContext, the layout inflater and the default
 * ViewModel factory all route through the wrapper or the Hilt factory helper.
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
import app.ui.base.BaseBindingFragment;
import app.ui.base.BaseViewModel;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class PlaybackHiltFragment<State, VM extends BaseViewModel<State>, VB extends ViewBinding> extends BaseBindingFragment<State, VM, VB> implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    /**
     * Volatile, so the double-checked creation in generatedComponent hands other threads a fully
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;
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
            // Uses super.getContext rather than the overridden getContext, which calls back into
            // this method and returns the wrapper.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    public void inject() {
        if (!injected) {
            injected = true;
            final PlaybackHiltFragment PlaybackHiltFragment = this;
            PlaybackInjector comp = (PlaybackInjector) generatedComponent();
            comp.injectPlayerContainer((PlayerContainerFragment) PlaybackHiltFragment);
        }
    }

    /**
     * Wraps the inflater's context in the fragment's Hilt context wrapper.
     */
    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(layoutInflater, this));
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
