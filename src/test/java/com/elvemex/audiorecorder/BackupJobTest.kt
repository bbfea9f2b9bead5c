/*
 * Runs backups end to end. Recordings saved through MediaHost are selected in the player list, the
 * cloud backup button is pressed and the sign-in result is answered. The intents to
 * CloudBackupService are then delivered by hand until the database marks the records backed up.
 * Each test starts a DriveServer over a fresh temporary folder and stops it afterwards. It checks
 * the JSON metadata the server keeps beside each file's content: one app folder per account,
 * uploads parented to it, and each account's folder id kept in preferences.
 */
package com.elvemex.audiorecorder

import android.accounts.Account
import android.app.Activity
import android.content.Intent
import android.view.View
import com.elvemex.audiorecorder.main.MainActivity
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment
import com.elvemex.audiorecorder.record.AudioRecordFile
import com.elvemex.audiorecorder.service.CloudBackupService
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.google.gson.JsonParser
import drive.server.DriveServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Backing recordings up to Google Drive, against the replacement Drive server started
 * here on this machine.
 */
@RunWith(RobolectricTestRunner::class)
class BackupJobTest {
    /**
     * TemporaryFolder gives each test a new directory, so no server files carry over between
     * tests.
     */
    @get:Rule val temp = TemporaryFolder()
    private val host = MediaHost()
    private lateinit var drive: DriveServer
    /**
     * Null until the first delivery builds the service; later deliveries reuse this controller, so
     * pendingItems is read from the same instance.
     */
    private var service: ServiceController<CloudBackupService>? = null

    @Before
    fun startDrive() {
        drive = DriveServer.start(temp.newFolder("drive"))
    }

    @After
    fun stopDrive() = drive.stop()

    /** The server's files, as their metadata. */
    private fun served() = drive.storage.listFiles { _, name -> name.endsWith(".json") }!!
        .map { JsonParser.parseString(it.readText()).asJsonObject }

    /**
     * Folders are told apart from uploads by the Drive folder MIME type, not by name.
     */
    private fun folders() = served().filter { it["mimeType"].asString == "application/vnd.google-apps.folder" }

    /** Hands the intents sent to CloudBackupService on to it, as Android would. */
    private fun deliver() {
        service = AppHost.deliver(CloudBackupService::class.java, service)
    }

    /** Delivers the intents, then waits until [done] holds and the service has nothing left to upload. */
    private fun deliverUntil(done: () -> Boolean) {
        deliver()
        // Also waits for the service's queue to empty, so a test does not go on while an upload is
        // still pending after the rows are marked. This needs at least one delivered intent, or
        // service is still null.
        host.await { done() && service!!.get().pendingItems.isEmpty() }
    }

    /** Selects the records in the list and presses the selection's cloud backup button. */
    private fun backUp(main: MainActivity, list: PlaylistFragment, vararg records: AudioRecordFile) {
        // A long click starts selection with the first record and later rows join it by plain
        // clicks, so records must hold at least one item.
        host.row(list, records[0].fileId).performLongClick()
        AppHost.idle()
        for (record in records.drop(1)) {
            host.row(list, record.fileId).performClick()
            AppHost.idle()
        }
        main.findViewById<View>(R.id.btn_cloud_backup).performClick()
        AppHost.idle()
    }

    /** Answers the Google sign-in screen as Android would: OK with the signed-in account and status. */
    private fun signIn(main: MainActivity, email: String) {
        // The backup press has to have started sign-in for a result; it is answered with an
        // account built from the email.
        val request = shadowOf(main).nextStartedActivityForResult
        val result = Intent()
            .putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(Account(email, "com.google")))
            .putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result)
        AppHost.idle()
    }

    /**
     * The backup column is read as text, where "1" marks a backed-up row; only the first matching
     * row is checked.
     */
    private fun backedUp(vararg records: AudioRecordFile) =
        records.all { host.rec.rows("SELECT backup FROM audio_record WHERE fileId = ?", it.fileId)[0][0] == "1" }

    /** The content the server holds under the file's name, newest upload last. */
    private fun uploads(record: AudioRecordFile) = served().filter { it["name"].asString == File(record.filePath!!).name }
        .map { File(drive.storage, it["id"].asString) }

    @Test
    fun twoRecordingsAreUploadedIntoOneAppFolderAndMarkedBackedUp() {
        val first = host.save("First", 1.0)
        val second = host.save("Second", 0.5)
        val main = AppHost.launchMain()
        val list = host.playerList(main)
        // Both records go in one selection, so one sign-in covers both uploads.
        backUp(main, list, first, second)
        signIn(main, "me@example.com")
        deliverUntil { backedUp(first, second) }
        // Waits separately for each row's backup icon to become visible in the list.
        host.await { listOf(first, second).all { host.row(list, it.fileId).findViewById<View>(R.id.img_backup).visibility == View.VISIBLE } }

        // single fails if the two uploads made separate folders.
        val folder = folders().single()
        assertEquals("unlimited-record-cloud", folder["name"].asString)
        for (record in listOf(first, second)) {
            val upload = served().single { it["name"].asString == File(record.filePath!!).name }
            assertEquals(folder["id"].asString, upload["parents"].asJsonArray.single().asString)
            assertArrayEquals(File(record.filePath!!).readBytes(), File(drive.storage, upload["id"].asString).readBytes())
        }
        // The folder id is stored as a JSON map from account email to folder id.
        assertEquals("{\"me@example.com\":\"${folder["id"].asString}\"}", host.rec.preference.driveFolderId)
        assertTrue(host.rec.preference.googleAccount!!.contains("me@example.com"))
        // With its queue empty, the service has stopped itself.
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
    }

    @Test
    fun laterBackupsReuseTheFolderAndAVanishedFolderIsMadeAgain() {
        val first = host.save("First", 0.5)
        val second = host.save("Second", 0.5)
        val main = AppHost.launchMain()
        val list = host.playerList(main)
        backUp(main, list, first)
        signIn(main, "me@example.com")
        deliverUntil { backedUp(first) }
        val folder = folders().single()["id"].asString

        // Signed in already: the account is offered, and OK backs up with it.
        backUp(main, list, second)
        host.confirm()
        deliverUntil { backedUp(second) }
        // The second backup added no folder; the one id found is still the first.
        assertEquals(listOf(folder), folders().map { it["id"].asString })
        assertEquals(1, uploads(second).size)

        // Removing the folder's metadata file makes the server lose the folder, so the next backup
        // has to make it again.
        File(drive.storage, "$folder.json").delete()
        backUp(main, list, first)
        host.confirm()
        // first was uploaded once before, so a second upload under its name means the new one has
        // arrived.
        deliverUntil { uploads(first).size == 2 }
        val remade = folders().single()["id"].asString
        assertNotEquals(folder, remade)
        // The newest upload of First.wav sits in the remade folder.
        assertEquals(remade, served().last { it["name"].asString == "First.wav" && it["parents"].asJsonArray.single().asString == remade }["parents"].asJsonArray.single().asString)
        assertEquals("{\"me@example.com\":\"$remade\"}", host.rec.preference.driveFolderId)
    }

    @Test
    fun switchingAccountGivesTheOtherAccountItsOwnFolder() {
        val first = host.save("First", 0.5)
        val second = host.save("Second", 0.5)
        val main = AppHost.launchMain()
        val list = host.playerList(main)
        backUp(main, list, first)
        signIn(main, "me@example.com")
        deliverUntil { backedUp(first) }

        backUp(main, list, second)
        // The neutral button of the account dialog asks for another account, which the next signIn
        // answers.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_neutral).performClick()
        AppHost.idle()
        signIn(main, "other@example.com")
        deliverUntil { backedUp(second) }

        val ids = folders().associate { it["id"].asString to it["name"].asString }
        // Each account got its own folder, so there are two.
        assertEquals(2, ids.size)
        val stored = JsonParser.parseString(host.rec.preference.driveFolderId).asJsonObject
        assertEquals(setOf("me@example.com", "other@example.com"), stored.keySet())
        // The stored map's folder ids are exactly the folders on the server.
        assertEquals(ids.keys, stored.entrySet().map { it.value.asString }.toSet())
        assertEquals(stored["other@example.com"].asString, uploads(second).single().let { f ->
            served().single { it["id"].asString == f.name }["parents"].asJsonArray.single().asString })
        assertTrue(host.rec.preference.googleAccount!!.contains("other@example.com"))
    }

    @Test
    fun stopEndsTheQueue() {
        val first = host.save("First", 0.5)
        val second = host.save("Second", 0.5)
        val main = AppHost.launchMain()
        val list = host.playerList(main)
        backUp(main, list, first, second)
        signIn(main, "me@example.com")
        // Delivers the backup intent so the uploads begin before stop is sent.
        deliver()
        // The stop action reaches the service through the same delivery as a backup.
        host.app.startService(Intent(host.app, CloudBackupService::class.java).setAction("com.elvemex.audiorecorder.stop_back_up"))
        deliver()
        // Stop empties the queue and stops the service at once.
        assertTrue(service!!.get().pendingItems.isEmpty())
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)

        // The upload already under way finishes; the one queued after it never starts.
        host.await { served().any { it.has("size") } }
        // Real time for the upload's background work, then looper time for anything it posted
        // back.
        Thread.sleep(500)
        AppHost.idle(500)
        assertEquals(1, served().count { it["mimeType"].asString == "audio/*" })
        // Even the finished upload leaves every row's backup flag at 0 after stop.
        assertTrue(host.rec.rows("SELECT backup FROM audio_record").all { it[0] == "0" })
    }
}
