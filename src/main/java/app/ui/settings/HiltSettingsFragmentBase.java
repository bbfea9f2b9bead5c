/*
 * Base fragment that connects Hilt injection to the settings screen. Attaching creates a wrapper
 * around the host context and injects members once, and both getContext and the layout inflater
 * return Hilt-wrapped contexts. The component manager is built lazily with double-checked locking
 * on componentLock. injectOnce casts this to SettingsFragment, so that is the only subclass this
 * base supports.
 */
package app.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.ui.attrs.AppUtils;
import app.ui.base.BaseBindingFragment;
import app.ui.base.BaseViewModel;

import com.elvemex.audiorecorder.settings.SettingsFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltSettingsFragmentBase<VB extends ViewBinding, VM extends BaseViewModel<State>, State> extends BaseBindingFragment<State, VM, VB> implements GeneratedComponentManager {
    
    /**
     * Volatile so that a manager assigned inside the lock is fully visible to the unlocked read in
     * generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Dedicated lock object guarding the one-time creation of componentManager.
     */
    public final Object componentLock = new Object();
    
    public ContextWrapper contextWrapper;
    public boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper currentWrapper = this.contextWrapper;
        // Passes on the first attach while the wrapper is null, and fails when the fragment is
        // reattached to a different activity.
        AppUtils.checkState(currentWrapper == null || FragmentComponentManager.findActivity(currentWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectOnce();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectOnce();
    }

    /**
     * Creates the wrapper at most once; later calls keep the first one even if the base context
     * changes.
     */
    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // 显式调用基类的上下文方法
            Context context = super.getContext();
            this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    public void injectOnce() {
        if (!this.injected) {
            // The flag is set before injecting, so any repeat onAttach call skips injection.
            this.injected = true;
            ((SettingsFragmentInjector) generatedComponent()).inject((SettingsFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterSuper = super.onGetLayoutInflater(bundle);
        // Each inflation wraps the parent inflater's context, so views inflated here receive the
        // fragment's Hilt context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(layoutInflaterSuper, this));
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        // The outer check avoids locking after the first creation, and the inner check stops two
        // racing threads from each building a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // 显式调用基类的上下文方法以防范空值
        if (super.getContext() == null) {
            return null;
        }
        // Builds the wrapper on demand in case getContext is called before onAttach reaches
        // ensureContextWrapper.
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is wrapped by AppUtils.wrapFactory together with this fragment
        // before it is handed to ViewModelProvider.
        ViewModelProvider.Factory factorySuper = super.getDefaultViewModelProviderFactory();
        return AppUtils.wrapFactory(this, factorySuper);
    }
}
