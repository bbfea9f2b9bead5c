/*
 * Shows a language picker dialog that lists the supported locales with the current language
 * preselected. It reports a different choice to the listener when OK is pressed. setupViews wires
 * the two buttons, optionally starts a native ad whose callbacks come back to this class, and
 * fills the list adapter that the OK handler later reads. The ad gate lives in the preferences:
 * isAdReady allows an ad only while today's recorded native click count is below one.
 */
package app.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.ads.AdStateListener
import app.prefs.AppPreferences
import app.ui.base.BaseViewBindingDialog
import app.ui.base.click.ThrottledClickListener
import app.ui.binding.ChooseLanguageDialogBinding
import app.locale.SupportedLocales
import app.ui.list.LanguageAdapter
import com.elvemex.TiciNativeAdView
import com.elvemex.audiorecorder.R

class LanguageDialog(
    activity: FragmentActivity,
    private val prefs: AppPreferences,
    private val showAd: Boolean,
    private val oldLanguage: String,
    private val listener: OnLanguageChangedListener?
) : BaseViewBindingDialog<ChooseLanguageDialogBinding>(activity), AdStateListener {

    /**
     * Assigned in setupViews only when the list view exists; the OK handler reads the chosen
     * language from it.
     */
    private lateinit var mAdapter: LanguageAdapter

    interface OnLanguageChangedListener {
        fun onLanguageChanged(language: String)
    }

    override fun createBinding(activity: Activity): ViewBinding =
        ChooseLanguageDialogBinding.inflate(LayoutInflater.from(activity), null, false)

    override fun setupViews() {
        binding?.run {
            cancelButton.setOnClickListener(ThrottledClickListener {
                LanguageCancelClick { dismiss() }.invoke(it)
            })

            okButton.setOnClickListener(ThrottledClickListener {
                LanguageOkClick {
                    dismiss()

                    // The dialog is already dismissed here, and the listener is called only on a
                    // real change: picking the language already in use just closes the dialog.
                    val selectedLanguage = mAdapter.selectedLanguage

                    if (oldLanguage != selectedLanguage) {
                        listener?.onLanguageChanged(selectedLanguage)
                    }
                }.invoke(it)
            })
            setOnDismissListener { }

            // The ad loads with this dialog as its listener, so onAdShown, isAdReady and
            // onAdFailed receive its callbacks.
            if (showAd && binding != null) {
                binding?.run {
                    adView?.run {
                        setNativeAdListener(this@LanguageDialog)
                        val adUnitId = hostActivity.getString(R.string.nativel_ad_unit_id)
                        loadAd(adUnitId)
                    }
                }
            }

            val languages = SupportedLocales.languages

            binding?.run {
                languageList?.run {
                    mAdapter = LanguageAdapter(oldLanguage)
                    mAdapter.replaceItems(languages)
                    adapter = mAdapter
                }
            }
        }
    }

    override fun onAdShown() {
        prefs.run { recordNativeClick() }
    }

    /**
     * With zero clicks recorded today this gives true; after onAdShown records one, it stays false
     * while the stored count is one or more.
     */
    override fun isAdReady(): Boolean =
        prefs.getNumClickNativeToday() < 1

    override fun onAdFailed(errorCode: Int) = Unit

    class LanguageCancelClick(private val callback: (View) -> Unit) : (View) -> Unit {
        override fun invoke(view: View) {
            callback(view)
        }
    }

    class LanguageOkClick(private val callback: (View) -> Unit) : (View) -> Unit {
        override fun invoke(view: View) {
            callback(view)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
