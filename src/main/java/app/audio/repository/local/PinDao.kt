package app.audio.repository.local

import com.elvemex.audiorecorder.record.PinModel

interface PinDao {

    fun insertPin(pin: PinModel)

    fun deletePin(pin: PinModel)

    fun deletePinById(id: Long)
}
