package main.observers;

import android.view.View;

import c.p.x;

import com.elvemex.audiorecorder.main.MainActivity;

public final class NavVisibilityObserver implements x {
    public final MainActivity activity;

    public NavVisibilityObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void a(Object obj) {
        MainActivity mainActivity = this.activity;
        Boolean bool = (Boolean) obj;
        // The progress bar shows only for an explicit TRUE; null hides it.
        mainActivity.getBinding().progressBar.root.setVisibility(h.s.c.j_2.a(bool, Boolean.TRUE) ? View.VISIBLE : View.GONE);
    }
}
