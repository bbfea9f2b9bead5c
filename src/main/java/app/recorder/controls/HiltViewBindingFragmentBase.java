/*
 * Gives the recorder screen's binding fragment Hilt injection, generic over its state, view model
 * and view binding types. On attach the host context is wrapped once, and the instance is
 * injected, cast to a recorder fragment, through a component manager built on first use.
 * getContext serves the wrapper, and the view model factory is routed through the app utilities.
 */
package app.recorder.controls;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.ui.attrs.AppUtils;
import app.ui.base.BaseBindingFragment;
import app.ui.base.BaseViewModel;

public abstract class HiltViewBindingFragmentBase<State, VM extends BaseViewModel<State>, VB extends androidx.viewbinding.ViewBinding> extends BaseBindingFragment<State, VM, VB> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Not reset anywhere, so an instance is injected at most once, even across detach and
     * re-attach.
     */
    public boolean injected = false;

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper currentWrapper = this.contextWrapper;
        // The test passes on a first attach, when there is no wrapper yet, and on a re-attach only
        // when the wrapper's activity is the one now attaching.
        AppUtils.checkState(currentWrapper == null || FragmentComponentManager.findActivity(currentWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Wraps super.onGetLayoutInflater(bundle) rather than super.X0, unlike the sibling bases.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public Context getContext() {
        // A null base context means the fragment is not attached; returning early avoids building
        // a wrapper around nothing.
        if (super.getContext() == null) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return AppUtils.getViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Only the first callers contend for the lock; the inner test keeps racing threads to a
        // single manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    // Injects dependencies only once per instance
    public void injectIfNeeded() {
        if (!this.injected) {
            // Setting the flag first keeps a re-entrant attach from injecting again; the cast
            // requires this instance to be a RecorderFragment.
            this.injected = true;
            ((HostFragmentInjector) generatedComponent()).injectHostFragment((RecorderFragment) this);
        }
    }
}
