/*
 * Runs once the backup folder has been created. It stores the returned folder id under the
 * signed-in account's name in the preferences' folder map, saves the whole map as a JSON string,
 * then starts uploading the recording into that folder through uploadToFolder.
 */
package app.audio.task;

import android.accounts.Account;

import com.google.android.gms.tasks.OnSuccessListener;
import com.elvemex.audiorecorder.record.AudioRecordFile;
import com.elvemex.audiorecorder.service.CloudBackupService;

import app.prefs.AppPreferences;
import kotlinx.serialization.KSerializer;

public final class CreateAppFolderSuccessListener implements OnSuccessListener {
    public final CloudBackupService service;
    public final AudioRecordFile recordFile;

    public CreateAppFolderSuccessListener(CloudBackupService cloudBackupService, AudioRecordFile audioRecordFile) {
        this.service = cloudBackupService;
        this.recordFile = audioRecordFile;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        CloudBackupService cloudBackupService = this.service;
        AudioRecordFile audioRecordFile = this.recordFile;
        // The task result is taken as the new folder's id; it may be null.
        String str = (String) obj;
        timber.log.Timber.d("====> on create app folder success: " + str);
        AppPreferences appPreferences = cloudBackupService.preferences;
        String str2 = null;
        Account account = cloudBackupService.getAccount();
        if (account != null) {
            str2 = account.name;
        }
        // A missing account or account name and a null id both become empty strings, so the map
        // never gets a null key or value; with no account the id is stored under the key "".
        if (str2 == null) {
            str2 = "";
        }
        if (str == null) {
            str = "";
        }
        appPreferences.getFolderNameMap().put(str2, str);
        // Serialize the account-to-folder map and store it in the preferences
        kotlinx.serialization.json.Json serialFormat = kotlinx.serialization.json.Json.Default;
        kotlin.jvm.internal.StringCompanionObject stringCompanion = kotlin.jvm.internal.StringCompanionObject.INSTANCE;
        KSerializer<String> stringSerializer = kotlinx.serialization.builtins.BuiltinSerializersKt.serializer(stringCompanion);
        // Encodes every entry as one JSON object of string keys to string values, such as
        // {"name":"id"}; the whole map, not just this id, goes to setDriveFolderId.
        String encoded = serialFormat.encodeToString(kotlinx.serialization.builtins.BuiltinSerializersKt.MapSerializer(stringSerializer, stringSerializer), appPreferences.getFolderNameMap());
        appPreferences.setDriveFolderId(encoded);
        // The upload uses the same id that was stored, "" if the result was null.
        cloudBackupService.uploadToFolder(str, audioRecordFile);
    }
}
