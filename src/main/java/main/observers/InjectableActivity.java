package main.observers;

import c.p.i0;

import app.ui.base.BaseViewBindingActivity;
import app.ui.base.BaseViewModel;
import app.ui.attrs.AppUtils;

public abstract class InjectableActivity<State, VM extends BaseViewModel<State>, VB extends c.d0.a> extends BaseViewBindingActivity<State, VM, VB> implements f.a.b.b_2 {
    public volatile f.a.a.c.c.a componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public InjectableActivity() {
        // inject once a context becomes available
        o(new ContextReadyListener(this));
    }

    @Override
    public final Object i() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new f.a.a.c.c.a(this);
                }
            }
        }
        return componentManager.i();
    }

    @Override
    public i0.b_2 q() {
        return AppUtils.getActivityFactory(this, super.q());
    }

}
