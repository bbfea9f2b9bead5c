package app.main.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.attrs.AppUtils;
import app.ui.base.BaseBindingFragment;
import app.ui.base.BaseViewModel;

import c.p.i0;

import com.elvemex.audiorecorder.main.fragment.MainFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

public abstract class BaseMainFragment<State, VM extends BaseViewModel<State>, VB extends c.d0.a> extends
    BaseBindingFragment<State, VM, VB> implements f.a.b.b_2 {
  public boolean injected = false;
  public ContextWrapper contextWrapper;
  public volatile f.a.a.c.c.f_2 component;
  public final Object componentLock = new Object();

  @Override
  public void L0(Activity activity) {
    O = true;
    ContextWrapper currentWrapper = this.contextWrapper;
    AppUtils.checkState(currentWrapper == null || f.a.a.c.c.f_2.b(currentWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public void M0(Context context) {
    super.M0(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  public final void ensureContextWrapper() {
    if (this.contextWrapper == null) {
      Context context = super.i0();
      this.contextWrapper = new ViewComponentManager$FragmentContextWrapper(context, this);
    }
  }

  public void injectIfNeeded() {
    if (!this.injected) {
      this.injected = true;
      Object generatedComponent = i();
      ((MainFragmentInjector) generatedComponent).injectFragment((MainFragment) this);
    }
  }

  @Override
  public LayoutInflater X0(Bundle savedInstanceState) {
    LayoutInflater inflater = r0();
    LayoutInflater from = LayoutInflater.from(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    return from;
  }

  @Override
  public final Object i() {
    if (this.component == null) {
      synchronized (this.componentLock) {
        if (this.component == null) {
          this.component = new f.a.a.c.c.f_2(this);
        }
      }
    }
    return component.i();
  }

  @Override
  public Context i0() {
    if (super.i0() == null && this.contextWrapper == null) {
      return null;
    }
    ensureContextWrapper();
    return this.contextWrapper;
  }

  @Override
  public i0.b_2 j0() {
    return AppUtils.wrapViewModelFactory(this, super.j0());
  }
}
