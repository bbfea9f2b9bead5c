package app.feedback

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View

/**
 * Opens the app's page on the Play Store (the web page when no store app is there), then closes the
 * rate dialog.
 */
class RateOnPlayAction(private val fragment: RateDialogFragment) : Function1<View, Unit> {

    override fun invoke(p1: View) {
        val activity = fragment.requireActivity()
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}")))
        }
        // The store opening pauses this activity, so a plain dismiss after state is saved would
        // throw IllegalStateException.
        fragment.dismissAllowingStateLoss()
    }
}
