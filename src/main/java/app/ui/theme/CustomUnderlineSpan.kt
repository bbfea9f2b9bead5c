/*
 * Character span that underlines text in a chosen color and thickness, redrawing appearance only,
 * not layout.
 */
package app.ui.theme

import android.graphics.Color
import android.os.Build
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class CustomUnderlineSpan(color: Int, thickness: Float) : CharacterStyle(), UpdateAppearance {
    /**
     * Both defaults are overwritten in init; only thickness can return to 6.0f.
     */
    var color = Color.BLACK
    var thickness = 6.0f

    init {
        this.color = color
        this.thickness = thickness
        // Non-positive (or NaN) thickness falls back to the default
        if (!(thickness > 0.0f)) {
            this.thickness =  6.0f
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // From Android Q the paint exposes underline color and thickness directly. Earlier
        // versions try a reflective setUnderlineText(int, float) call, and any exception leaves
        // the paint as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ds.underlineThickness =  thickness
            ds.underlineColor = color
            return
        }
        // Older API levels: set the underline through reflection
        try {
            TextPaint::class.java.getMethod("setUnderlineText", Int::class.java, Float::class.java).invoke(ds, color, thickness)
        } catch (e: Exception) {
        }
    }
}
