/*
 * Dialog that lists four preset feedback reasons as checkboxes with a free-text field below them.
 * Submit hands the adapter and binding to FeedbackSubmitAction, while cancel only dismisses. Each
 * handler is wrapped in a forwarder and then passed to ThrottledClickListener as its onClick.
 */
package app.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.SearchDialogBinding
import com.elvemex.audiorecorder.R
import app.ui.base.click.ThrottledClickListener

class FeedbackDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.feedback, container, false)

    override fun onStart() {
        super.onStart()

        // There is no window before the dialog exists, so sizing is skipped in that case.
        val window = dialog?.window ?: return

        // Full screen width, with a height that fits the content.
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = SearchDialogBinding.bind(view)

        // Row positions 0 to 3 map to these four strings in this order, because the label mapper
        // indexes items by position.
        val adapter = FeedbackAdapter(
            items = listOf(
                R.string.feedback1,
                R.string.feedback2,
                R.string.feedback3,
                R.string.feedback4,
            )
        )

        binding.rvFeedback.adapter = adapter

        // The submit action shares this adapter, so it reads the ticks the user made in this list.
        binding.btnSubmit.setOnClickListener(
            FeedbackSubmitAction(adapter, this, binding)
                .let(::ViewClickForwarder)
                .let { ThrottledClickListener(onClick = it) }
        )

        binding.btnCancel.setOnClickListener(
            DismissAction(this)
                .let(::ViewClickForwarderAlt)
                .let { ThrottledClickListener(onClick = it) }
        )
    }
}
