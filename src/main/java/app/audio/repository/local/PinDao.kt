/*
 * Declares the pin insert, update and delete-by-id operations.
 */
package app.audio.repository.local

import com.elvemex.audiorecorder.record.PinModel

interface PinDao {

    fun insertPin(pin: PinModel)

    fun updatePin(pin: PinModel)

    fun deletePinById(id: Long)
}
