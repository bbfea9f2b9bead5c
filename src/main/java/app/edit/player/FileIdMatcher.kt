/*
 * A predicate that is true only for ids equal to the fileId fixed at construction.
 */
package app.edit.player

class FileIdMatcher(val fileId: Long) : (Long) -> Boolean {

    override fun invoke(id: Long): Boolean {
        return id == fileId
    }
}
