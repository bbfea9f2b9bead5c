package editor.observers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import c.p.i0;

import com.elvemex.audiorecorder.editor.AudioEditorFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

import app.ui.base.BaseBindingFragment;
import app.ui.base.BaseViewModel;
import app.ui.attrs.AppUtils;

public abstract class BaseAudioEditorFragment<State, VM extends BaseViewModel<State>, VB extends c.d0.a> extends BaseBindingFragment<State, VM, VB> implements f.a.b.b_2 {
    public ContextWrapper contextWrapper;
    public volatile f.a.a.c.c.f_2 componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public void L0(Activity activity) {
        O = true;

        ContextWrapper contextWrapper = this.contextWrapper;
        // A retained fragment reattached to a different activity would keep a stale wrapper, so
        // reattachment must use the same activity.
        AppUtils.checkState(contextWrapper == null || f.a.a.c.c.f_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained." );
        initContextWrapper();
        injectOnce();
    }

    @Override
    public void M0(Context context) {
        super.M0(context);
        initContextWrapper();
        injectOnce();
    }

    /**
     * Created lazily and only once, so every later call returns the same wrapper.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager$FragmentContextWrapper(super.i0(), this);
        }
    }

    /**
     * The flag is set before injecting, so a repeat attach, or both attach paths running, injects
     * only once.
     */
    public void injectOnce() {
        if (injected) {
            return;
        }
        injected = true;
        ((EditorInjector) i()).inject((AudioEditorFragment) this);
    }

    @Override
    public LayoutInflater X0(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = r0();
        return LayoutInflater.from(new ViewComponentManager$FragmentContextWrapper(layoutInflater, this));
    }

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully built manager.
     */
    @Override
    public final Object i() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new f.a.a.c.c.f_2(this);
                }
            }
        }
        return componentManager.i();
    }

    @Override
    public Context i0() {
        // Returns null while the fragment is detached and no wrapper has been made yet.
        if (super.i0() == null && contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public i0.b_2 j0() {
        return AppUtils.getFragmentFactory(this, super.j0());
    }

}
