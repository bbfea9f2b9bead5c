/*
 * Marks a newly created tag as selected by adding its id to the fragment adapter's selection,
 * skipping duplicates.
 */
package app.ui.dialog

class TagFinishCallback(
    private val fragment: TagManageFragment
) : (Long) -> Unit {

    override fun invoke(tagId: Long) {
        val adapter = fragment.mAdapter

        val selectedIds = adapter.selectedIds

        if (!selectedIds.contains(tagId)) {
            selectedIds.add(tagId)
        }
    }
}
