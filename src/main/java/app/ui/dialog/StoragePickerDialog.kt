/*
 * Lists the storage locations for the app folder and reports the one picked when OK is pressed.
 * setupViews builds a FolderModel for each storage type and puts the models into a FolderAdapter
 * on the list view. The OK handler reads the adapter's selectedType, while Cancel only dismisses
 * the dialog.
 */
package app.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.model.FolderModel
import app.ui.attrs.AppUtils
import app.ui.base.BaseViewBindingDialog
import app.ui.base.click.ThrottledClickListener
import app.ui.binding.ChooseLanguageDialogBinding
import app.ui.list.FolderAdapter
import com.elvemex.audiorecorder.R

class StoragePickerDialog(
    activity: FragmentActivity,
    private val columnCount: Int,
    private val listener: StorageListener?
) :
    BaseViewBindingDialog<ViewBinding>(activity) {
    /**
     * Created in setupViews; the OK handler reads selectedType from it.
     */
    private lateinit var mAdapter: FolderAdapter

    interface StorageListener {
        fun onStorageSelected(type: Int)
    }

    public override fun createBinding(activity: Activity): ViewBinding {
        return ChooseLanguageDialogBinding.inflate(LayoutInflater.from(activity), null, false)
    }

    public override fun setupViews() {
        val binding = this.binding as ChooseLanguageDialogBinding?
        if (binding != null) {
            binding.titleView.text =
                hostActivity.getString(R.string.txt_default_storage)
            binding.cancelButton.setOnClickListener(
                ThrottledClickListener({ dismiss() })
            )
            binding.okButton.setOnClickListener(
                ThrottledClickListener({
                    dismiss()
                    // The dialog is dismissed first, then the listener gets the type chosen in the
                    // adapter, which is one of the types built below.
                    listener?.onStorageSelected(mAdapter.selectedType)
                })
            )
            val externalStoragePath = AppUtils.getExternalStoragePath(hostActivity)
            // Type 1 is always offered. Type 2 is added only when the external storage path is
            // neither null nor blank, so otherwise the list has one item.
            val types = if (externalStoragePath.isNullOrBlank()) {
                listOf(1)
            } else {
                listOf(1, 2)
            }
            // Each type becomes a model with a label, device for 1 and sdcard for any other type,
            // and the absolute path of the app folder for that type.
            val models = types.map { type ->
                val text = if (type == 1) {
                    hostActivity.getString(R.string.txt_device)
                } else {
                    hostActivity.getString(R.string.txt_sdcard)
                }
                val absolutePath = AppUtils.getAppFolder(hostActivity, type).absolutePath
                FolderModel(type, text, absolutePath)
            }
            (this.binding as ChooseLanguageDialogBinding?)?.languageList?.let { recyclerView ->
                mAdapter = FolderAdapter(columnCount).apply {
                    // The same models fill dataList and are submitted as the displayed list.
                    dataList.clear()
                    dataList.addAll(models)
                    submitList(models)
                }
                recyclerView.adapter = mAdapter
            }
        }
    }
}
