/*
 * Click handler that dismisses the feedback dialog, ignoring the clicked view.
 */
package app.feedback

import android.view.View

class DismissAction(private val fragment: FeedbackDialogFragment) : Function1<View, Unit> {

    override fun invoke(p1: View) = fragment.dismissAllowingStateLoss()
}
