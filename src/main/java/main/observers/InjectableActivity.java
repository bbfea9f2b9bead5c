/*
 * Supplies Hilt injection for activities. The constructor registers a ContextReadyListener, which
 * injects the activity once as soon as a context is available. generatedComponent builds the
 * component manager lazily under a lock, and ViewModels come from Hilt's activity factory, which
 * wraps the default one.
 */
package main.observers;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseViewBindingActivity;
import app.ui.base.BaseViewModel;
import app.ui.attrs.AppUtils;

public abstract class InjectableActivity<State, VM extends BaseViewModel<State>> extends BaseViewBindingActivity<State, VM> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile so the unlocked null check in generatedComponent sees a fully built manager.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Written by ContextReadyListener to make injection happen only once.
     */
    public boolean injected = false;

    public InjectableActivity() {
        // inject once a context becomes available
        addOnContextAvailableListener(new ContextReadyListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // The lock is taken only while the manager is null, and the inner check stops two threads
        // from each creating one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public VM getViewModel() {
        return viewModel();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

}
