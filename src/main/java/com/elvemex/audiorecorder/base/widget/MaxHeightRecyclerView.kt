/*
 * A RecyclerView that can cap its own height at a dimension read from a styled attribute, and that
 * always attaches a RecyclerScrollInterceptor scroll listener.
 */
package com.elvemex.audiorecorder.base.widget

import android.content.Context
import android.util.AttributeSet
import app.di.StyleableAttrs
import app.player.ui.RecyclerScrollInterceptor
import androidx.recyclerview.widget.RecyclerView

class MaxHeightRecyclerView : RecyclerView {
	var maxHeight = 0

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		val obtainStyledAttributes =
			context.theme.obtainStyledAttributes(attrs, StyleableAttrs.fabAttrs, 0, 0)
		// Reads index 0 of StyleableAttrs.fabAttrs. If the attribute is absent, maxHeight stays 0,
		// which means no cap.
		if (obtainStyledAttributes.hasValue(0)) {
			maxHeight = obtainStyledAttributes.getDimensionPixelSize(0, 0)
		}
		obtainStyledAttributes.recycle()
		addOnScrollListener(RecyclerScrollInterceptor(this))
	}

	override fun onMeasure(widthSpec: Int, heightSpec: Int) {
		var newHeightSpec = heightSpec
		if (maxHeight > 0) {
			// A positive maxHeight replaces the parent's height spec with AT_MOST maxHeight, so
			// the list grows with its content up to the cap.
			newHeightSpec =
				MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
		}
		super.onMeasure(widthSpec, newHeightSpec)
	}
}
