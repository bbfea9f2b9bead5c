/*
 * Compound view showing a title and a time with decrease and increase buttons. Initialization
 * inflates and binds the layout, reads an optional title from the styled attributes, attaches the
 * button listener classes with this view, and renders the first time. timeIndex is held in
 * milliseconds and shown in whole seconds.
 */
package com.elvemex.audiorecorder.editor.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.di.StyleableAttrs
import app.core.recorder.databinding.LayoutEditTimeBinding
import editor.widget.clicks.DecreaseClickListener
import editor.widget.clicks.IncreaseClickListener
import app.ui.attrs.AppUtils
import com.elvemex.audiorecorder.R

/**
 * Shows a time value with buttons to decrease and increase it.
 */
class AudioTimeEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    @JvmField var actionClickListener: OnActionClickListener? = null
    @JvmField var timeIndex = DEFAULT_INDEX.toLong()
    private var binding: LayoutEditTimeBinding? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_edit_time, this)
        binding = LayoutEditTimeBinding.bind(this)

        val array = context.theme.obtainStyledAttributes(
            attrs,
            StyleableAttrs.navBarAttrs,
            0, 0
        )

        // The title is set only when index 0 has a value, so the layout's own text stays
        // otherwise.
        if (array.hasValue(0)) {
            binding!!.tvTitle.text = array.getString(0)
        }
        // The TypedArray is recycled once its value has been read.
        array.recycle()
        binding!!.btnDecrease.setOnClickListener(DecreaseClickListener(this))

        binding!!.btnIncrease.setOnClickListener(IncreaseClickListener(this))

        // Renders DEFAULT_INDEX, shown as zero, before any time has been set.
        updateTimeText()
    }

    fun updateTimeText() {
        // Integer division drops the remainder, so 65999 ms is shown as 65 seconds.
        binding?.tvTime?.text = AppUtils.formatDuration(timeIndex / 1000, true)
    }

    fun setOnActionClickListener(listener: OnActionClickListener) {
        this.actionClickListener = listener
    }

    fun setTimeIndex(time: Long) {
        // An unchanged time skips the text update.
        if (timeIndex != time) {
            timeIndex = time
            updateTimeText()
        }
    }

    interface OnActionClickListener {

        fun onIncreaseClick(currentView: View): Boolean
        fun onDecreaseClick(currentView: View): Boolean

    }


}
