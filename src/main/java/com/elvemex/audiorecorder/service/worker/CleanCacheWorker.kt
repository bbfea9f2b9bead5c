package com.elvemex.audiorecorder.service.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Deletes non-empty files under the app's "share" directory once they are at least two hours old.
 */
class CleanCacheWorker(val context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters) {
    override suspend fun doWork(): Result {
        // Specify the directory you want to clean
        val directory = File(context.dataDir, "share")

        // Check if the directory exists
        if (directory.exists()) {
            // Get a list of files in the directory
            val files = directory.listFiles()

            // Loop through the files and delete non-empty ones that are older than 2 hours
            if (files != null) {
                // listFiles returns null when the path is not a directory or cannot be read, so
                // that case is skipped above.
                for (file in files) {
                    if (file.exists() && file.length() > 0) {
                        val lastModified = file.lastModified()
                        val currentTimeMillis = System.currentTimeMillis()
                        val fileAgeMillis = currentTimeMillis - lastModified

                        // 120 minutes is 7,200,000 ms, so a file modified exactly two hours ago is
                        // deleted.
                        if (fileAgeMillis >= TimeUnit.MINUTES.toMillis(120)) {
                            // A failed delete is ignored and the worker still reports success.
                            file.delete()
                        }
                    }
                }
            }
        }

        // Return success
        return Result.success(Data.Builder().build())
    }
}
