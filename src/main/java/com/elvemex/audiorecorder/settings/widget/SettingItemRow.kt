/*
 * Builds a settings list row from the item_settings layout and styles it from XML attributes read
 * through StyleableAttrs.waveformAttrs. The constructor inflates into itself, binds the views and
 * adds horizontal padding. It then copies each attribute that is present onto an icon, a text or a
 * visibility; absent attributes keep the layout's defaults. After that, setValue and
 * setDescription change texts, and setEnabled dims the row.
 */
package com.elvemex.audiorecorder.settings.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.di.StyleableAttrs
import app.ui.binding.ListItemBinding
import com.elvemex.audiorecorder.R

class SettingItemRow @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet) {
    private var binding: ListItemBinding
    init {
        LayoutInflater.from(context).inflate(R.layout.item_settings, this)
        binding = ListItemBinding.bind(this)
        val padding = context.resources.getDimensionPixelSize(R.dimen.padding_1x)
        setPadding(padding,0,padding,0)
        // Indexes below follow waveformAttrs' order. 0 and 6 give title and subtitle text, 1 gives
        // the second icon, and 2, 4 and 5 set the visibility of the title, first icon and value. 3
        // sets the divider.
        val a = context.theme.obtainStyledAttributes(attributeSet, StyleableAttrs.waveformAttrs, 0, 0)

        binding.apply {
            if (a.hasValue(1)) {
                iconTwo.setImageDrawable(a.getDrawable(1))
            }

            if (a.hasValue(6)) {
                val s = a.getString(6)

                subtitleText.text = s
            }

            if (a.hasValue(0)) {
                titleText.text = a.getString(0)
            }


            if (a.hasValue(5)) {
                valueText.visibility = if (a.getBoolean(5, false)) VISIBLE
                else GONE
            }

            if (a.hasValue(2)) {
                titleText.visibility = if (a.getBoolean(2, false)) VISIBLE
                else GONE
            }

            if (a.hasValue(4)) {
                iconOne.visibility =
                    if (a.getBoolean(4, false)) {
                        VISIBLE
                    } else {
                        GONE
                    }
            }




            // A false flag hides the divider with INVISIBLE, so it keeps its space in the layout.
            if (a.hasValue(3)) {
                if (a.getBoolean(3, true)) {
                    divider?.visibility = VISIBLE
                } else {
                    divider?.visibility = INVISIBLE
                }
            }


        }
        // Recycled only after every read; the array must not be used after this.
        a.recycle()
    }



    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Disabled rows show at half opacity.
        alpha = if (enabled) 1F else 0.5F
    }

    fun setDescription(description: String) {
        // Writes titleText, the same view that attribute 0 fills.
        binding.titleText?.text = description
    }

    fun setValue(text: String) {
        binding.valueText?.text = text
    }
}
