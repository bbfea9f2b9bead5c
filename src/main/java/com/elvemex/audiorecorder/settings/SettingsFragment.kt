/*
 * Backs the settings screen of the recorder: each row opens a dialog, toggles a switch or starts
 * another screen, and the chosen values flow back through the dialog listener callbacks into
 * SettingsViewModel. The view model publishes a State through stateLiveData, and render redraws
 * every row from it, so rows are never updated directly by the click handlers. The view model
 * shared with the activity receives the screen-on flag and purchase requests. The READ_PHONE_STATE
 * launcher registered in setupViews must exist before setPauseOnCall can ask for the permission.
 */
package com.elvemex.audiorecorder.settings

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import app.ui.attrs.AppUtils
import app.ui.base.BaseViewBindingActivity
import app.ui.base.click.ThrottledClickListener
import app.ui.binding.SettingsBinding
import app.ui.settings.HiltSettingsFragmentBase
import app.ui.settings.SettingsStateBuilder
import app.ui.dialog.AudioQualityDialog
import app.ui.dialog.BitRateDialog
import app.ui.dialog.TagManageFragment
import app.ui.dialog.FormatDialog
import app.ui.dialog.LanguageDialog
import app.ui.dialog.MinSpaceDialog
import app.ui.dialog.PrefixDialog
import app.ui.dialog.StoragePickerDialog
import app.audio.recorder.format.AudioFormat
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.main.viewmodel.MainViewModel
import com.elvemex.audiorecorder.settings.widget.SettingSwitchItemRow
import com.elvemex.audiorecorder.trash.TrashFragment

class SettingsFragment : HiltSettingsFragmentBase<SettingsBinding, SettingsViewModel, SettingsViewModel.State>(),
    FormatDialog.FormatSelectedListener,
    PrefixDialog.PrefixListener,
    MinSpaceDialog.OnSpaceLimitListener,
    LanguageDialog.OnLanguageChangedListener,
    AudioQualityDialog.QualityListener,
    StoragePickerDialog.StorageListener,
    BitRateDialog.BitRateListener {


    /**
     * Scoped to the host activity, so this instance is shared with other fragments of the same
     * activity rather than created per fragment.
     */
    private val mainViewModel: MainViewModel by viewModels({ requireActivity() })
    private val settingsViewModel: SettingsViewModel by viewModels()
    /**
     * Posts to the main thread; any pending callbacks are dropped in onDestroyView so the delayed
     * state builder cannot run after the view is gone.
     */
    private val uiHandler = Handler(Looper.getMainLooper())


    private lateinit var permissionCallLauncher: ActivityResultLauncher<String>

    /**
     * The base class reads this property, so it must resolve to the same fragment-scoped instance
     * used everywhere else here.
     */
    override val viewModel: SettingsViewModel
        get() = settingsViewModel

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SettingsBinding {
        // Enabling the options menu makes onCreateOptionsMenu run, which clears the menu for this
        // screen.
        setHasOptionsMenu(true)
        return SettingsBinding.inflate(inflater, container, false)
    }

    /**
     * Each dialog is opened with the current state value as its preselection and this fragment as
     * its listener, so the result arrives in the on*Selected callbacks at the bottom of the class.
     */
    override fun setupViews(): Unit = with(binding) {
        rowFolder.setOnClickListener(ThrottledClickListener {
            StoragePickerDialog(requireActivity(),
                viewModel.currentState.folderType,
                this@SettingsFragment).show()
        })
        rowSaveToCloud.setOnClickListener(ThrottledClickListener {
        })
        rowMinimumSpace.setOnClickListener(ThrottledClickListener {
            MinSpaceDialog(requireActivity(),
                viewModel.currentState.minimumSpace,
                this@SettingsFragment).show()
        })
        rowLanguage.setOnClickListener(ThrottledClickListener {
            LanguageDialog(requireActivity(), viewModel.themeLabelProvider.prefersManager, canGoBack(),
                viewModel.language, this@SettingsFragment).show()
        })
        rowFilePrefix.setOnClickListener(ThrottledClickListener {
            PrefixDialog(requireActivity(),
                viewModel.currentState.fileNamePrefix,
                this@SettingsFragment).show()
        })
        rowFileType.setOnClickListener(ThrottledClickListener {
            FormatDialog(requireActivity(), viewModel.currentState.fileFormat,
                arrayListOf(AudioFormat.WAV, AudioFormat.AAC, AudioFormat.THREEGP, AudioFormat.MP3),
                this@SettingsFragment).show()
        })
        // No dialog opens for the 3gp format, matching render, which disables this row and shows a
        // not-available message for 3gp.
        rowAudioQuality.setOnClickListener(ThrottledClickListener {
            if (viewModel.currentState.fileFormat != "3gp") AudioQualityDialog(
                requireActivity(),
                viewModel.currentState.audioQuality,
                this@SettingsFragment).show()
        })
        // Routed through setPauseOnCall because enabling the option may first need the phone-state
        // permission.
        rowPauseOnCall.setOnCheckedChangeListener(object : SettingSwitchItemRow.OnCheckedChangeListener {
            override fun onCheckedChanged(isChecked: Boolean) {
                setPauseOnCall(isChecked)
            }

        })
        rowScreenOn.setOnCheckedChangeListener(object : SettingSwitchItemRow.OnCheckedChangeListener {
            override fun onCheckedChanged(isChecked: Boolean) {
                // Written both to the settings view model, to persist it, and to the shared view
                // model's keepScreenOn.
                viewModel.setScreenOn(isChecked)
                this@SettingsFragment.mainViewModel.keepScreenOn.value = isChecked
            }

        })
        rowCategories.setOnClickListener(ThrottledClickListener {
            TagManageFragment().show(parentFragmentManager,
                TagManageFragment::class.java.simpleName)
        })
        rowTheme.setOnClickListener(ThrottledClickListener {
            // The theme is toggled first, then the resulting light or dark setting decides the
            // night mode applied app-wide.
            viewModel.toggleTheme(requireContext())
            if (AppUtils.isLightTheme(requireContext())) AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_NO) else AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_YES)
        })
        rowTrash.setOnClickListener(ThrottledClickListener {
            // Added on top of the activity's nav host container and pushed onto the back stack, so
            // Back returns to this settings screen.
            requireActivity().supportFragmentManager.commit {
                add(R.id.nav_host_fragment, TrashFragment())
                addToBackStack(TrashFragment::class.java.simpleName)
            }
        })
        rowShare.setOnClickListener(ThrottledClickListener {
            requireActivity().apply {
                val i = Intent(Intent.ACTION_SEND)
                i.type = "text/plain"
                val sAux = "${getString(R.string.app_name)}: https://play.google.com/store/apps/details?id=$packageName"
                i.putExtra(Intent.EXTRA_TEXT, sAux)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // If no app can handle the share intent, a toast is shown instead of letting the
                // exception escape.
                try {
                    startActivity(i)
                } catch (e: ActivityNotFoundException) {
                    AppUtils.showToast(this, R.string.msg_device_does_not_support_this_feature)
                }
            }
        })
        rowFeedback.setOnClickListener(ThrottledClickListener {
            requireActivity().apply {
                // ACTION_SENDTO with a mailto URI is answered only by apps that handle that
                // scheme; with none installed, the same toast is shown.
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:contact@mail.example")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    AppUtils.showToast(this, R.string.msg_device_does_not_support_this_feature)
                }
            }
        })
        rowRemoveAd.setOnClickListener(ThrottledClickListener {
            mainViewModel.purchaseSku(requireActivity(), "com.elvemex.recorder.remove_ad_completely")
        })
        rowBitRate.setOnClickListener(ThrottledClickListener {
            BitRateDialog(requireActivity(),
                viewModel.currentState.bitRate,
                this@SettingsFragment).show()
        })
        // The permission result re-enters setPauseOnCall with the granted flag: granted passes the
        // permission check and enables the option, denied stores false.
        permissionCallLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            setPauseOnCall(it)
        }
        // The state builder runs 500 ms after setup; onDestroyView cancels it if the view is torn
        // down first.
        uiHandler.postDelayed({
            SettingsStateBuilder(this@SettingsFragment).run()
        }, 500)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = TransitionInflater.from(requireContext())
        enterTransition = inflater.inflateTransition(R.transition.slide_left)
        exitTransition = inflater.inflateTransition(R.transition.slide_right)
    }

    override fun observeViewModel() {
        // Observing with the view lifecycle owner stops updates once the view is destroyed, so
        // render never touches a released binding.
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            render(it)
        }

    }

    override fun render(state: SettingsViewModel.State): Unit = with(binding) {
        rowInformation.setValue("Basic/Exp:12/4/2022")
        // Zero or a negative value means no limit and shows the unlimited label.
        rowMinimumSpace.setValue(if (state.minimumSpace > 0L) AppUtils.formatSpace(state.minimumSpace) else getString(
            R.string.txt_unlimited))
        rowLanguage.setValue(state.language)
        rowFileType.setValue(state.fileFormat)
        rowAudioQuality.setValue(if (state.fileFormat == "3gp") requireContext().getString(
            R.string.msg_audio_quality_not_available) else resources.getStringArray(R.array.audio_quality)
            .let {
                // audioQuality is one-based: a value of 2 shows the array's second entry, index 1,
                // while 0 or a value past the array's end shows an empty string.
                when (state.audioQuality - 1) {
                    in 0 until it.size -> it[state.audioQuality - 1]
                    else -> ""
                }
            })
        rowAudioQuality.isEnabled = state.fileFormat != "3gp"
        // Bit rate is only selectable for mp3; for any other format the row stays visible but
        // disabled.
        rowBitRate.isEnabled = state.fileFormat == "mp3"
        rowFilePrefix.setValue(state.fileNamePrefix)
        // Safe calls skip the update when the row has no inner binding or toggle.
        rowScreenOn.binding?.toggle?.isChecked = state.screenOn
        rowPauseOnCall.binding?.toggle?.isChecked = state.pauseOnCall
        rowTheme.setValue(state.theme)
        // Folder type 2 is shown as SD card; every other value is shown as device storage.
        rowFolder.setValue(if (state.folderType == 2) getString(R.string.txt_sdcard) else getString(
            R.string.txt_device))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        uiHandler.removeCallbacksAndMessages(null)
    }

    fun setPauseOnCall(shouldPause: Boolean) {
        // Turning the option off needs no permission, so it is stored at once; turning it on
        // stores true only if the permission is already held, otherwise it requests it.
        if (!shouldPause) viewModel.pauseOnCall(shouldPause)
        else {
            if (AppUtils.hasPermission(requireContext(),
                    Manifest.permission.READ_PHONE_STATE)
            ) viewModel.pauseOnCall(shouldPause)
            else permissionCallLauncher.launch(Manifest.permission.READ_PHONE_STATE)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onStorageSelected(index: Int) {
        viewModel.selectFolderType(index)
    }

    override fun onPrefixSelected(newPrefix: String) {
        viewModel.selectFileNamePrefix(newPrefix)
    }

    override fun onSpaceLimitChanged(spaceLimit: Long) {
        viewModel.selectMinimumFreeSpace(spaceLimit)
    }

    /**
     * The view model stores the format's extension string, which is what render and the click
     * handlers compare against "3gp" and "mp3".
     */
    override fun onFormatSelected(format: AudioFormat) {
        viewModel.selectAudioFormat(format.extension)
    }
    /**
     * The language is saved first, then applied to the activity only when the host is a
     * BaseViewBindingActivity.
     */
    override fun onLanguageChanged(language: String) {
        viewModel.selectLanguage(language)
        val requireActivity = requireActivity()
        if(requireActivity is BaseViewBindingActivity<*, *>)
             {
                 requireActivity.setLanguage(language)
             }
    }

    override fun onQualitySelected(index : Int) {
        viewModel.selectAudioQuality(index)
    }

    override fun onBitRateSelected(index: Int) {
        viewModel.selectBitRate(index)
    }
}
