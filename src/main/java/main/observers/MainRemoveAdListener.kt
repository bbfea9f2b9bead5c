/*
 * Passes a sku chosen in the remove-ad dialog to the main activity's view model to start a
 * purchase, with the activity as context.
 */
package main.observers

import app.ui.removead.RecordListDialog
import com.elvemex.audiorecorder.main.MainActivity

class MainRemoveAdListener(
    private val mainActivity: MainActivity
) : RecordListDialog.OnSkuSelectedListener {

    override fun onSkuSelected(sku: String) {
        mainActivity.apply {
            viewModel().purchaseSku(this, sku)
        }
    }
}
