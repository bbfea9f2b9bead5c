package app.ui.theme;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import h.s.c.j_2;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Reports whether a stored folder id still points to a usable Drive folder.
 */
public final class CheckFolderCallable implements Callable<Boolean> {
    public final String folderId;
    public final DriveFolderHolder owner;

    public CheckFolderCallable(DriveFolderHolder owner, String folderId) {
        this.owner = owner;
        this.folderId = folderId;
    }

    @Override
    public final Boolean call() throws IOException {
        DriveFolderHolder owner = this.owner;
        String folderId = this.folderId;
        j_2.f(owner, "this$0");
        j_2.f(folderId, "$folderId");
        Drive driveService = owner.driveService;
        Drive.Files files = driveService.files();
        // A folder id that no longer exists makes execute throw instead of returning false.
        File file = files.get(folderId).execute();
        // The folder is usable only if it is not trashed and still has the folder mime type
        return (file != null ? j_2.a(file.getTrashed(), Boolean.FALSE) : false) && j_2.a(file.getMimeType(), owner.folderMimeType);
    }
}
