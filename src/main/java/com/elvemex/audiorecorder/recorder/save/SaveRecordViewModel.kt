/*
 * Backs the save-recording screen, with SaveRecordState as its state type holding a file prefix,
 * extension text and a tag list. Tag insertion, default-name generation and tag loading all run as
 * coroutines in viewModelScope, so they end when the view model is cleared. The database write is
 * moved to Dispatchers.IO, and the callback runs back on the scope's dispatcher. isFileExisted
 * runs on the caller's thread.
 */
package com.elvemex.audiorecorder.recorder.save

import app.prefs.AppPreferences
import app.audio.repository.AudioRepository
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.recorder.save.tasks.getDefaultFileName
import app.recorder.save.tasks.loadAllTags
import app.ui.attrs.AppUtils
import app.ui.base.BaseViewModel
import com.elvemex.audiorecorder.record.TagModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SaveRecordViewModel(
    val preference: AppPreferences,
    val appRepository: AudioRepository
) : BaseViewModel<SaveRecordViewModel.SaveRecordState>()
{
    data class SaveRecordState(
        var filePrefix: String,
        val fileExtensions: String,
        val tags: List<TagModel>
    )

    /**
     * Starts empty, with a blank prefix and extension and no tags.
     */
    override fun createInitialState(): SaveRecordState {
        return SaveRecordState(
            filePrefix = "",
            fileExtensions = "",
            tags = mutableListOf()
        )
    }

    /**
     * Stores a new tag named name (its id is the current time) and then hands that id to onFinish.
     */
    fun addNewTag(name: String, onFinish: (Long) -> Unit) {
        viewModelScope.launch {
            // The id is taken before the IO switch, so onFinish receives exactly the id that was
            // inserted.
            val tagId = System.currentTimeMillis()
            withContext(Dispatchers.IO) {
                appRepository.insertTag(TagModel.newTag(tagId, name))
            }
            // Runs only after the insert has returned; if insertTag throws, the coroutine ends and
            // onFinish is never called.
            onFinish(tagId)
        }
    }

    fun generateDefaultName(onFinish: (String) -> Unit) {
        viewModelScope.launch { getDefaultFileName(this@SaveRecordViewModel, onFinish) }
    }

    fun loadTags() {
        viewModelScope.launch { loadAllTags(this@SaveRecordViewModel) }
    }

    /**
     * True when the recordings folder already holds a file of this name with the current format's
     * extension.
     */
    fun isFileExisted(context: Context, fileName: String): Boolean {
        // A null folderType falls back to type 1, the same default computeAvailableSpace uses.
        val folder = AppUtils.getFolderByType(context, preference.folderType ?: 1)
        // A null fileExtension falls back to AppPreferences.defaultFormat.
        val extension = preference.fileExtension ?: AppPreferences.defaultFormat
        // For example, fileName "memo" with extension "mp3" checks for memo.mp3 in that folder.
        return File(folder, "$fileName.$extension").exists()
    }
}
