/*
 * Builds a settings row with a switch from item_settings_switch, styled from XML attributes read
 * through StyleableAttrs.progressAttrs. Construction binds the views and pads the sides. It sets a
 * borderless selectable foreground when the theme resolves one. It then applies the attributes
 * that are present and installs a throttled click listener built around this row. Callers register
 * an OnCheckedChangeListener, which is stored in checkedChangeListener.
 */
package com.elvemex.audiorecorder.settings.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.di.StyleableAttrs
import app.ui.binding.SettingsRowBinding
import app.ui.click.SwitchRowClickListener
import app.ui.click.ViewClickAdapter
import app.ui.base.click.ThrottledClickListener
import com.elvemex.audiorecorder.R

class SettingSwitchItemRow @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet) {
    var binding: SettingsRowBinding
    /**
     * lateinit: reading it before setOnCheckedChangeListener has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var checkedChangeListener: OnCheckedChangeListener
    init {
        LayoutInflater.from(context).inflate(R.layout.item_settings_switch, this)
        binding = SettingsRowBinding.bind(this)
        val padding = context.resources.getDimensionPixelSize(R.dimen.padding_1x)
        setPadding(padding,0,padding,0)
        val outValue = TypedValue()
        context.theme.resolveAttribute(
            android.R.attr.selectableItemBackgroundBorderless, outValue, true
        )
        var  drawable: Drawable? = null
        val resId: Int = outValue.resourceId
        try {
            // If the theme gave no resource, resId is 0 and getDrawable throws NotFoundException.
            // The catch leaves drawable null, so the row simply has no foreground.
            drawable = context.resources.getDrawable(resId,null)
        } catch (e: Resources.NotFoundException) { }

        foreground = drawable
        // Indexes follow progressAttrs' order: 0 is the description text, 1 the icon, 2 the
        // description visibility, 3 the divider and 4 the title text.
        val a = context.theme.obtainStyledAttributes(attributeSet, StyleableAttrs.progressAttrs, 0, 0)

        binding.apply {
            if (a.hasValue(1)) {
                icon.setImageDrawable(a.getDrawable(1))
            }
            if (a.hasValue(4)) {
                tvTitle.text = a.getString(4)
            }

            if (a.hasValue(0)) {
                tvDescription.text = a.getString(0)
            }
            if (a.hasValue(3)) {
                if (a.getBoolean(3,true)) {
                    binding.divider.visibility = VISIBLE
                } else {
                    binding.divider.visibility = INVISIBLE
                }
            }

            if (a.hasValue(2)) {

                // The description's visibility changes only when attribute 2 is set. False removes
                // it with GONE, unlike the divider's INVISIBLE.
                tvDescription.visibility = if (a.getBoolean(2,false)) VISIBLE else GONE
                }

        }
        a.recycle()
        // Clicks reach a SwitchRowClickListener for this row, wrapped first in ViewClickAdapter
        // and then in ThrottledClickListener.
        setOnClickListener(ThrottledClickListener( onClick = ViewClickAdapter(SwitchRowClickListener(this@SettingSwitchItemRow))))
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener) {
        checkedChangeListener = listener
    }

    interface OnCheckedChangeListener {
        fun onCheckedChanged(isChecked: Boolean)
    }
}
