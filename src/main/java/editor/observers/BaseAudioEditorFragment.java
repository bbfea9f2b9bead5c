/*
 * Supplies Hilt injection for the audio editor fragment. Either onAttach overload builds a context
 * wrapper tied to this fragment, then injects once through a component that generatedComponent
 * creates lazily under a lock. getContext and onGetLayoutInflater return wrappers in place of the
 * host context, so lookups and inflated views go through the fragment's component.
 */
package editor.observers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.elvemex.audiorecorder.editor.AudioEditorFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.ui.base.BaseBindingFragment;
import app.ui.base.BaseViewModel;
import app.ui.attrs.AppUtils;

public abstract class BaseAudioEditorFragment<State, VM extends BaseViewModel<State>, VB extends androidx.viewbinding.ViewBinding> extends BaseBindingFragment<State, VM, VB> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    /**
     * Volatile so the unlocked null check in generatedComponent sees a fully built manager set by
     * another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Set before inject runs, so any later onAttach returns early from injectOnce.
     */
    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper contextWrapper = this.contextWrapper;
        // An existing wrapper must belong to this same activity; re-attaching the fragment to a
        // different activity fails here instead of keeping a wrapper for the old one.
        AppUtils.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained." );
        initContextWrapper();
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectOnce();
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            // Uses super.getContext because this class's getContext calls back into this method
            // and would recurse.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    public void injectOnce() {
        if (injected) {
            return;
        }
        injected = true;
        ((EditorInjector) generatedComponent()).inject((AudioEditorFragment) this);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment get a context tied to its component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The lock is taken only while the manager is still null, and the second check inside it
        // stops two threads from each building one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null while the fragment is detached.
        if (super.getContext() == null) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return AppUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

}
