/*
 * Lists language codes as radio rows labelled with each locale's display language, checked when
 * the code equals selectedLanguage. replaceItems loads the items so that dataList and
 * selectedPosition match. LanguageClickHandler reads both to refresh only two rows per change.
 */
package app.ui.list

import app.ui.base.click.ThrottledClickListener
import app.ui.attrs.AppUtils
import com.google.android.material.radiobutton.MaterialRadioButton
import com.elvemex.audiorecorder.R
import ui.base.adapter.BaseAdapter
import ui.base.adapter.BaseViewHolder
import java.util.Locale

class LanguageAdapter(var selectedLanguage: String) : BaseAdapter<String>(LanguageDiff.diffCallback, R.layout.rb_audio_format) {

    /**
     * Stays -1 until replaceItems finds the selected code; LanguageClickHandler skips refreshing
     * the old row while it is negative.
     */
    var selectedPosition: Int = -1

    override fun onBindViewHolder(holder: BaseViewHolder, data: String, position: Int) {
        val locale = Locale(data)
        (holder.itemView as? MaterialRadioButton)?.let { radioButton ->
            with(radioButton) {
                text = AppUtils.capitalize(locale.displayLanguage)
                isChecked = data == selectedLanguage
            }
        }
        val clickHandler = LanguageClickHandler(holder, this)
        holder.itemView.setOnClickListener(ThrottledClickListener(onClick = ViewClickForwarder(clickHandler)))
    }

    fun replaceItems(items: List<String>) {
        dataList.clear()
        dataList.addAll(items)
        submitList(items)
        selectedPosition = AppUtils.indexOfFirst(items) { it == selectedLanguage }
    }
}
