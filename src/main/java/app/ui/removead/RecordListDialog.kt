/*
 * Dialog that lists purchasable skus as buttons, headed by a no-ad entry whose sku is null.
 * Tapping an entry with a non-blank sku passes it to the listener and closes the dialog. The head
 * entry, or any blank sku, only closes it. createBinding builds the binding that setupViews casts
 * back to fill the list and wire the close button.
 */
package app.ui.removead

import android.app.Activity
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.android.billingclient.api.SkuDetails
import com.elvemex.audiorecorder.R
import app.model.RemoveAdSku
import app.ui.base.BaseViewBindingDialog
import app.ui.base.click.ThrottledClickListener
import com.elvemex.audiorecorder.databinding.DialogRemoveAdBinding

class RecordListDialog(
    activity: FragmentActivity,
    listSkus: List<SkuDetails>,
    private val listener: OnSkuSelectedListener
) : BaseViewBindingDialog<ViewBinding>(activity) {

    interface OnSkuSelectedListener {
        fun onSkuSelected(sku: String)
    }

    private val skuDetailsList: List<SkuDetails> = listSkus

    override fun setupViews() {
        (binding as DialogRemoveAdBinding?)?.run {
            val noAdSku = RemoveAdSku(null, hostActivity.getString(R.string.msg_no_ad_can_be_shown))
            val list = skuDetailsList.map {
                RemoveAdSku(it.sku, it.title)
            }.toMutableList().apply {
                // Index 0 places the no-ad entry above every sku row.
                add(0, noAdSku)
            }

            btnClose.setOnClickListener(ThrottledClickListener {
                dismiss()
            })

            val adapter = RemoveAdActionAdapter {
                // Null or blank skus, such as the no-ad entry's, skip the purchase and only
                // dismiss.
                if (!it.isNullOrBlank()) {
                    listener.onSkuSelected(it)
                }
                dismiss()
            }
            rvActions.adapter = adapter
            adapter.submitList(list)
        }
    }

    override fun createBinding(activity: Activity): ViewBinding {
        return DialogRemoveAdBinding.inflate(
            LayoutInflater.from(activity), null, false
        )
    }
}
