/*
 * Turns a ticked row position into its label text by looking up the adapter's string id.
 */
package app.feedback

import android.content.Context

class FeedbackLabelMapper(
    private val context: Context,
    private val adapter: FeedbackAdapter
) : Function1<Int, String> {

    override fun invoke(p1: Int): String {
        val id = adapter.items[p1]

        return context.getString(id)
    }
}
