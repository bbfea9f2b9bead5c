/*
 * Collects a flow of tagged recordings on the IO dispatcher and, for each emission, filters, sorts
 * and posts the result into the view model's state.
 */
package app.player.task

import com.elvemex.audiorecorder.player.viewmodel.PlaylistViewModel
import com.elvemex.audiorecorder.record.AudioRecordWithTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun loadDataTask(source: Flow<List<AudioRecordWithTag>>, keepAll: Boolean, model: PlaylistViewModel) {
    withContext(Dispatchers.IO) {
        // collect returns only when the flow completes, so this call suspends until then or until
        // the caller's coroutine is cancelled.
        source.collect { list ->
            val listRecord = if (keepAll) ArrayList(list) else ArrayList(list.filter { it.file.isExisted })
            val sortOption = model.resolveState().sortOption
            listRecord.sortWith(RecordComparator(sortOption))
            Timber.d("=====> list record: ${listRecord.size}")
            model.stateLiveData.postValue(model.resolveState().copy(listRecord = listRecord))
        }
    }
}
