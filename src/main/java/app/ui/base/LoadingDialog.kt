package app.ui.base

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.elvemex.audiorecorder.R

/**
 * Loading dialog shown while an interstitial ad is about to open; it can only be dismissed from
 * code.
 */
class LoadingDialog(activity: Activity) : Dialog(activity) {

    init {
        setContentView(R.layout.widget_progress_dialog)
        // With both flags off, neither back nor a touch outside closes it; only dismiss() does.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Transparent, so only the progress layout is visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
