/*
 * Click handler that dismisses the rate dialog, ignoring the clicked view.
 */
package app.feedback

import android.view.View

class CloseDialogAction(private val fragment: RateDialogFragment) : Function1<View, Unit> {

    override fun invoke(p1: View) = fragment.dismissAllowingStateLoss()
}
