/*
 * Sets openCount to -1 when the provider chain is non-null, then always dismisses the rate dialog.
 */
package app.feedback

import android.view.View

class ResetDisplayAction(private val fragment: RateDialogFragment) : Function1<View, Unit> {

    override fun invoke(p1: View) {
        fragment.themeLabelProvider?.prefersManager?.openCount = -1

        fragment.dismissAllowingStateLoss()
    }
}
