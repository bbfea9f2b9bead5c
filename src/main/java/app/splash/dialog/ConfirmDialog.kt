/*
 * Shows a confirm dialog on a banner-ad layout with up to three buttons: the confirm button always
 * shows, while cancel and neutral show only when their flags are set. Any button dismisses the
 * dialog and then calls the matching method on the optional listener. When showAd is set, the
 * banner is made visible, loaded in the host activity's lifecycle scope and wired to the ad
 * listener, and a dismiss listener receives the binding.
 */
package app.splash.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.elvemex.audiorecorder.R
import app.ads.AdStateListener
import app.ui.attrs.AppUtils
import app.ui.base.BaseViewBindingDialog
import app.ui.base.click.ThrottledClickListener
import app.ui.binding.BannerAdLayoutBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

class ConfirmDialog(
    activity: FragmentActivity,
    private val title: String,
    private val message: String,
    private val yesText: String? = null,
    private val cancelText: String? = null,
    private val neutralText: String? = null,
    private var showCancel: Boolean = false,
    private var showNeutral: Boolean = false,
    private var showAd: Boolean = false,
    private val adId: String? = null,
    private val listener: ConfirmDialogListener? = null,
    private val adListener: AdStateListener? = null
) : BaseViewBindingDialog<BannerAdLayoutBinding>(activity) {

    /**
     * Called in order for the confirm, cancel and neutral buttons.
     */
    interface ConfirmDialogListener {
        fun onConfirm()
        fun onCancel()
        fun onNeutral()
    }

    override fun createBinding(activity: Activity): ViewBinding {
        return BannerAdLayoutBinding.inflate(LayoutInflater.from(activity), null, false)
    }

    override fun setupViews() {
        // Without a created binding, no views are set up and no clicks are wired.
        val currentBinding = binding ?: return
        currentBinding.tvTitle.text = title
        currentBinding.tvMessage.text = message
        // A null yesText falls back to the btn_ok string resource.
        currentBinding.thirdLabel.text = yesText ?: hostActivity.getString(R.string.btn_ok)
        // Null or blank custom texts leave the layout's default labels in place.
        if (cancelText?.isNotBlank() == true) {
            currentBinding.firstLabel.text = cancelText
        }
        if (neutralText?.isNotBlank() == true) {
            currentBinding.secondLabel.text = neutralText
        }

        currentBinding.firstLabel.visibility =
            if (showCancel) View.VISIBLE else View.GONE
        currentBinding.secondLabel.visibility =
            if (showNeutral) View.VISIBLE else View.GONE

        if (showNeutral) {
            // With the neutral button shown, the cancel button takes the negative colour
            currentBinding.firstLabel.setTextColor(
                AppUtils.resolveColor(
                    hostActivity,
                    R.color.negative_button_2
                )
            )
        }

        // Dismissal comes before the callback, so the dialog is already closing when the listener
        // runs.
        currentBinding.thirdLabel.setOnClickListener(ThrottledClickListener {
            dismiss()
            listener?.onConfirm()
        })

        currentBinding.firstLabel.setOnClickListener(ThrottledClickListener {
            dismiss()
            listener?.onCancel()
        })

        currentBinding.secondLabel.setOnClickListener(ThrottledClickListener {
            dismiss()
            listener?.onNeutral()
        })

        if (showAd) {
            currentBinding.bannerAd.visibility = View.VISIBLE
            // A null adId is passed on as an empty string.
            currentBinding.bannerAd.loadBannerAd(hostActivity.lifecycleScope, adId ?: "")
            currentBinding.bannerAd.setNativeAdListener(adListener)
            // This dismiss listener is installed only when an ad is shown.
            setOnDismissListener(DialogDismissListener(currentBinding))
        }
    }
}
