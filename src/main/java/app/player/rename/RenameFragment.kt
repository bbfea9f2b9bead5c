/*
 * Renames a recording from a dialog fragment that takes a node id and a file path from its
 * arguments. It fills the name field with the current file name and shows the extension
 * separately, so only the base name is edited. Saving checks the name, asks the view model whether
 * that name already exists, and only then dismisses and passes the node id and new name to the
 * listener. The loading flag is set false during setup, and the same flag drives the loading
 * observer.
 */
package app.player.rename

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.attrs.inputText as toInputText
import common.extension.hideKeyboard
import common.extension.observeTextChanges as bindTextChanges
import lib.app.ext.extensionOf as getFileExtension
import lib.app.ext.getFileName
import lib.app.ext.onClick
import ui.base.extension.showToast
import app.ui.binding.RenameDialogBinding2
import app.ui.playlist.listener.TagRenameListener
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.player.viewmodel.RenameViewModel
import java.io.File

class RenameFragment : PlaylistFragmentBase<RenameViewModel.State, RenameViewModel, RenameDialogBinding2>(){
    /**
     * Receives the rename result. If it is null, a valid save still dismisses the dialog but
     * reports nothing.
     */
    var listener: TagRenameListener? = null
    override val viewModel by viewModels<RenameViewModel>()
    override fun setupViews() {
        viewModel.isLoading.value = false
        val nodeId = arguments?.getLong("id") ?: 0L
        val filePath = arguments?.getString("file_path") ?: ""
        val file = File(filePath)
        val fileName = file.getFileName()

        binding.apply {
            cancelButton.onClick {
                dismiss()
            }

            saveButton.onClick {
                nameInput.hideKeyboard()
                // The entered text becomes the receiver here, so `this` below is the typed name
                // and not the fragment.
                binding.nameInput.toInputText().apply {
                    if (isBlank()){
                        showToast(R.string.msg_enter_file_name)
                        // Returning from the click lambda only ends this click, leaving the dialog
                        // open so the name can be corrected.
                        return@onClick
                    }

                    // The first character must be a letter, and the whole name must be 1 to 40
                    // characters from the pattern's set. For example "My note 2" passes, "2notes"
                    // fails on its first character, and a 41-character name fails the length
                    // limit.
                    if (!Character.isLetter(first()) || !("[a-zA-Z0-9-_ ]{1,40}".toRegex().matches(this))){
                        showToast(R.string.msg_file_name_invalid, Toast.LENGTH_LONG)
                        return@onClick
                    }
                    // The existence check gets the bare name without the extension shown in
                    // extensionText.
                    if (viewModel.exist(requireContext(), this)){
                        showToast(R.string.msg_file_existed)
                    } else {
                        dismiss()
                        listener?.onTagRenamed(nodeId, this)
                    }
                }
            }

            nameInput.setText(fileName)
            nameInput.bindTextChanges(lifecycleScope) {
                // Save stays disabled until the text is non-blank and differs from the original
                // name, so saving an unchanged name is impossible.
                binding.saveButton.isEnabled = it.isNotBlank() && it != fileName
            }
            extensionText.text = ".${file.getFileExtension()}"
        }
    }

    override fun observeViewModel() {
        viewModel.isLoading.observe(viewLifecycleOwner, LoadingVisibilityObserver(this))
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): RenameDialogBinding2 {
        return RenameDialogBinding2.inflate(layoutInflater, viewGroup ,false)
    }

    override fun render(state: RenameViewModel.State) {
    }
}
