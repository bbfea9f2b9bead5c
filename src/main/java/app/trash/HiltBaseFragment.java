/*
 * Hilt-style dependency injection for a fragment whose concrete class must be TrashFragment. On
 * either onAttach variant it first creates one FragmentComponentManager context wrapper, then
 * injects exactly once through generatedComponent() cast to FragmentInjector. The component
 * manager is created lazily under double-checked locking and shared by later calls. getContext()
 * and the layout inflater both hand out the wrapped context, so views and callers see the
 * fragment's component rather than the bare activity. The default ViewModel factory is routed
 * through AppUtils.getViewModelFactory.
 */
package app.trash;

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

import com.elvemex.audiorecorder.trash.TrashFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltBaseFragment<State, VM extends BaseViewModel<State>, VB extends ViewBinding> extends BaseBindingFragment<State, VM, VB> implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that an instance published inside the synchronized block is fully visible to
     * threads that read it without the lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ContextWrapper contextWrapper;
    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper from an earlier attach must belong to this same activity, because
        // initContextWrapper never replaces an existing wrapper.
        AppUtils.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
        if (this.contextWrapper == null) {
            // Uses super.getContext() because the overridden getContext() calls this method again
            // and, with the wrapper still null, would recurse without end.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    public void injectOnce() {
        if (!this.injected) {
            // The flag is set before injecting, so a second attach or a re-entrant call skips
            // injection; the cast throws ClassCastException for any subclass other than
            // TrashFragment.
            this.injected = true;
            ((FragmentInjector) this.generatedComponent()).inject((TrashFragment) this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflated views receive a context wrapped with this fragment, so lookups made from the
        // view side reach the fragment's component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public Context getContext() {
        // While detached, null is returned rather than wrapping a null base.
        if (super.getContext() == null) {
            return null;
        }
        // Creating the wrapper lazily here covers calls made during super.onAttach, before the
        // onAttach override has reached initContextWrapper.
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The framework default is passed in for AppUtils to build on, and the result is used
        // whenever a ViewModel is requested without an explicit factory.
        return AppUtils.getViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

}
