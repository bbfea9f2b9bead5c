/*
 * A predicate that matches pins whose pinId equals the id fixed at construction.
 */
package app.edit.player

import com.elvemex.audiorecorder.record.PinModel

class PinIdMatcher(val pinId: Long) : (PinModel) -> Boolean {

    override fun invoke(obj: PinModel): Boolean {
        return obj.pinId == pinId
    }
}
