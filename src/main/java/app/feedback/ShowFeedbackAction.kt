/*
 * Opens a fresh feedback dialog on the activity's fragment manager, tagged with its class name,
 * then dismisses this rate dialog.
 */
package app.feedback

import android.view.View

class ShowFeedbackAction(
    private val fragment: RateDialogFragment
) : Function1<View, Unit> {

    override fun invoke(p1: View) {
        FeedbackDialogFragment().show(
            fragment.requireActivity().supportFragmentManager,
            FeedbackDialogFragment::class.java.simpleName
        )

        fragment.dismissAllowingStateLoss()
    }
}
