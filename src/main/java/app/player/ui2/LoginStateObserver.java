/*
 * Shows or hides the fragment's progress dialog from a Boolean LiveData value. TRUE shows it with
 * no message; false, null or any other value dismisses it.
 */
package app.player.ui2;

import androidx.lifecycle.Observer;

import app.ui.base.BaseBindingFragment;

import com.elvemex.audiorecorder.player.fragments.PlaylistFragment;

import kotlin.jvm.internal.Intrinsics;

public final class LoginStateObserver implements Observer {

    public final PlaylistFragment fragment;

    public LoginStateObserver(PlaylistFragment playlistFragment) {
        this.fragment = playlistFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BaseBindingFragment baseBindingFragment = this.fragment;
        Boolean bool = (Boolean) obj;
        Intrinsics.checkNotNullParameter(baseBindingFragment, "this$0");
        // areEqual is null-safe, so a null value dismisses the dialog rather than throwing.
        if (Intrinsics.areEqual((Object) bool, (Object) Boolean.TRUE)) {
            baseBindingFragment.showProgressDialog((String) null);
        } else {
            baseBindingFragment.dismissDialog();
        }
    }
}
