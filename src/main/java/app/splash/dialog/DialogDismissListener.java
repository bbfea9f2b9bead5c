/*
 * Destroys the banner ad held by a binding when the dialog this listener is attached to is
 * dismissed, however it closes; the dismissed DialogInterface itself is not used.
 */
package app.splash.dialog;

import android.content.DialogInterface;

import app.ui.binding.BannerAdLayoutBinding;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final BannerAdLayoutBinding host;

    public DialogDismissListener(BannerAdLayoutBinding host) {
        this.host = host;
    }

    @Override
    public final void onDismiss(DialogInterface it) {
        BannerAdLayoutBinding host = this.host;
        Intrinsics.checkNotNullParameter(host, "$this_apply");
        host.bannerAd.destroy();
    }
}
