/*
 * A playback queue kept as parallel lists of ids, paths, durations, positions and records, with
 * currentId picking the current entry. currentIndex finds currentId in ids, and currentPath reads
 * or writes paths at that index, so the lists must stay aligned by index.
 */
package app.edit.player

import com.elvemex.audiorecorder.record.AudioRecordWithTag
import com.elvemex.audiorecorder.record.PinModel

class TrackQueue {
    var currentId = 0L
    var ids = arrayListOf<Long>()
    var paths = arrayListOf<String>()
    var durations = arrayListOf<Long>()
    var positions = arrayListOf<Long>()
    var records = arrayListOf<AudioRecordWithTag>()

    val currentIndex: Int
        get() = ids.indexOfFirst(CurrentIdMatcher(this))

    var currentPath: String
        get() =
            try {
                // When currentId is absent, the index is -1 and this throws, so the getter returns
                // an empty string.
                paths[currentIndex]
            } catch (e: IndexOutOfBoundsException) {
                ""
            }
        set(value) {
            // An out-of-range index drops the write without any error.
            if (currentIndex >= 0 && currentIndex < paths.size) {
                paths[currentIndex] = value
            }
        }

    var listeners = arrayListOf<QueueListener>()

    interface QueueListener {
        fun onReset()
        fun onPinUpdated(pin: PinModel)
    }
}
