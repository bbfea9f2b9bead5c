/*
 * A predicate that is true only for a Long equal to the fixed value.
 */
package app.edit.player

class LongValueMatcher(val value: Long) : (Long) -> Boolean {

    override fun invoke(p: Long): Boolean {
        return p == value
    }
}
