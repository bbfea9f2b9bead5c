/*
 * Reacts to each change of the search text by toggling the clear button.
 */
package app.player.ui2

import android.view.View
import app.ui.binding.HomeFragmentBinding
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment

class SearchTextListener(
    private val binding: HomeFragmentBinding,
        private val fragment: PlaylistFragment) : (String) -> Unit {

    override fun invoke(filterText: String) {
        // The clear button is shown only while the filter has non-blank text.
        binding.btnClear.visibility = if (filterText.isNotBlank()) View.VISIBLE else View.GONE
        val adapter = fragment.adapter
        // With no records loaded, filtering is skipped, so typing only affects the clear button.
        if (adapter.records.isNotEmpty()) {
            adapter.filter.filter(filterText)
        }
    }
}
