/*
 * For a non-blank ad key, drops the view model's listener on that key's node and adds it back as a
 * one-time read; blank keys are ignored.
 */
package app.main.actions

import com.elvemex.audiorecorder.main.viewmodel.MainViewModel

class AdKeyHandler(
    private val viewModel: MainViewModel
) : (String) -> Unit {
    override fun invoke(adKey: String) {
        if (adKey.isNotBlank()) {
            viewModel.adDatabaseReference.child(adKey).removeEventListener(viewModel)
            viewModel.adDatabaseReference.child(adKey).addListenerForSingleValueEvent(viewModel)
        }
    }

}
