package app.main.actions

import com.elvemex.audiorecorder.main.viewmodel.MainViewModel

class AdKeyHandler(
    private val viewModel: MainViewModel
) : (String) -> Unit {
    override fun invoke(adKey: String) {
        if (adKey.isNotBlank()) {
            viewModel.adDatabaseReference.c(adKey).b(viewModel)
            viewModel.adDatabaseReference.c(adKey).a(viewModel)
        }
    }

}
