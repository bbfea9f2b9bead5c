/*
 * Collects the ticked reasons and the typed text into one string, writes it under a new key in the
 * FEEDBACK node of the Firebase realtime database, then dismisses the dialog.
 */
package app.feedback

import android.view.View
import app.ui.attrs.readText
import app.ui.binding.SearchDialogBinding
import com.google.firebase.database.FirebaseDatabase

class FeedbackSubmitAction(
    private val adapter: FeedbackAdapter,
    private val fragment: FeedbackDialogFragment,
    private val binding: SearchDialogBinding
) : Function1<View, Unit> {

    override fun invoke(p1: View) {
        val context = fragment.requireContext()

        // Example: with rows 0 and 2 ticked, their two labels are joined by CRLF, in the order
        // stored in checkedPositions.
        val reasons = if (adapter.checkedPositions.isEmpty())
            ""

        else
            adapter.checkedPositions.joinToString(
                separator = "\r\n",
                transform = FeedbackLabelMapper(context, adapter)
            )

        val stringBuilder = StringBuilder(reasons)

        val feedback = binding.edtFeedback.readText()

        if (feedback.isNotBlank()) {
            // A separator is added only when reasons come first, so typed text on its own has no
            // leading line break.
            if (!stringBuilder.isBlank())
                stringBuilder.append("\r\n")

            stringBuilder.append(feedback)
        }

        val reference = FirebaseDatabase.getInstance().getReference("FEEDBACK")

        // Store the text under a freshly generated push key
        val key = reference.push().key

        // A null key skips the write, but the dialog still closes; the write is started and not
        // awaited.
        if (key != null)
            reference.child(key).setValue(stringBuilder.toString())

        fragment.dismissAllowingStateLoss()
    }
}
