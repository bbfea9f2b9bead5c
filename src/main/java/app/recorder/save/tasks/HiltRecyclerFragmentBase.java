package app.recorder.save.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import c.p.i0;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

import app.ui.attrs.AppUtils;
import app.ui.base.BaseBindingDialogFragment;
import app.ui.base.BaseViewModel;

/**
 * Hilt base for SaveRecordFragment dialogs, mirroring the other fragment bases.
 */
public abstract class HiltRecyclerFragmentBase<State, VM extends BaseViewModel<State>, VB extends c.d0.a> extends BaseBindingDialogFragment<State, VM, VB> implements f.a.b.b_2 {
    public ContextWrapper contextWrapper;
    public volatile f.a.a.c.c.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new ViewComponentManager$FragmentContextWrapper(super.i0(), this);
        }
    }

    @Override
    public void L0(Activity activity) {
        this.O = true;
        ContextWrapper currentWrapper = this.contextWrapper;
        // Fails on reattach to another activity; the wrapper would stay on the old one.
        AppUtils.checkState(currentWrapper == null || f.a.a.c.c.f_2.b(currentWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void M0(Context context) {
        super.M0(context);
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater X0(Bundle bundle) {
        LayoutInflater inflater = super.X0(bundle);
        // Inflated views get the wrapped context to reach this fragment's component.
        return LayoutInflater.from(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    @Override
    public Context i0() {
        // Returns null before attach instead of wrapping a null context.
        if (super.i0() == null && this.contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public i0.b_2 j0() {
        return AppUtils.getViewModelFactory(this, super.j0());
    }

    @Override
    public final Object i() {
        // Double-checked locking on a volatile field so one manager is built.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new f.a.a.c.c.f_2(this);
                }
            }
        }
        return this.componentManager.i();
    }

    // Injects dependencies only once per instance
    public void injectIfNeeded() {
        if (!this.injected) {
            // Set before inject so re-entry cannot inject twice.
            this.injected = true;
            ((RecyclerFragmentInjector) i()).injectRecyclerFragment((SaveRecordFragment) this);
        }
    }
}
