package app.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import c.p.i0;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

import app.ui.attrs.AppUtils;

/**
 * Hilt base for RateDialogFragment: wraps the context, builds the component lazily and injects
 * once on attach.
 */
public abstract class HiltFragmentBase extends c.m.c.l_2 implements f.a.b.b_2 {
    public ContextWrapper contextWrapper;
    public volatile f.a.a.c.c.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // Wraps the base context so lookups through it reach this fragment's component.
            this.contextWrapper = new ViewComponentManager$FragmentContextWrapper(super.i0(), this);
        }
    }

    @Override
    public void L0(Activity activity) {
        this.O = true;
        ContextWrapper currentWrapper = this.contextWrapper;
        // A retained fragment reattached to a different activity would keep a wrapper bound to the
        // old one; this check fails then.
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
        // Inflated views get the wrapped context so view injection sees this fragment.
        return LayoutInflater.from(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    @Override
    public Context i0() {
        // Before attach there is no context; returning null here avoids building a wrapper around
        // null.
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
        // Double-checked locking; the field is volatile so other threads see a fully built
        // manager.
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
            // Flag is set before inject so a re-entrant call does not inject twice.
            this.injected = true;
            ((FragmentInjector) i()).inject((RateDialogFragment) this);
        }
    }
}
