/*
 * A predicate that compares an id with the queue's currentId at the time of the call.
 */
package app.edit.player

class CurrentIdMatcher(val queue: TrackQueue) : (Long) -> Boolean {

    override fun invoke(id: Long): Boolean {
        return id == queue.currentId
    }
}
