/*
 * On each timer tick, launches the service's recording-time update with the number of 3 dp markers
 * that fit across the screen.
 */
package app.audio.task

import app.ui.attrs.AppUtils
import com.elvemex.audiorecorder.service.RecordingService
import java.util.TimerTask
import kotlinx.coroutines.launch

class RecordingTimerTask(
  private val service: RecordingService,
) : TimerTask() {
  override fun run() {
    val unit = AppUtils.dpToPx(
      service.applicationContext, 3
    )
    val totalSize = AppUtils.getScreenWidth(service.applicationContext).toInt()
    // For example, a 1080 px wide screen at 9 px per unit gives 1080 / 9 = 120 markers.
    val maxMarkers = (totalSize / unit)
    service.launch {
      service.increaseRecordingTime(service, maxMarkers)
    }
  }
}
