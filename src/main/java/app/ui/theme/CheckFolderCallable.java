/*
 * Checks on Google Drive whether a folder id still points at a live folder by fetching its
 * metadata with a blocking request when call() runs. The Drive service and the expected folder
 * mime type both come from the owning DriveFolderHolder.
 */
package app.ui.theme;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.concurrent.Callable;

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
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(folderId, "$folderId");
        Drive driveService = owner.driveService;
        Drive.Files files = driveService.files();
        // execute() blocks on the network and throws IOException on failure, so an unknown or
        // inaccessible id surfaces as an exception rather than false; a null trashed flag does not
        // equal FALSE, so such metadata also counts as unusable.
        File file = files.get(folderId).execute();
        // The folder is usable only if it is not trashed and still has the folder mime type
        return (file != null ? Intrinsics.areEqual(file.getTrashed(), Boolean.FALSE) : false) && Intrinsics.areEqual(file.getMimeType(), owner.folderMimeType);
    }
}
