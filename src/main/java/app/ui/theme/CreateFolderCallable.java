/*
 * Creates a Drive folder with the given name and returns its id, using the folder mime type and
 * Drive service of the owning DriveFolderHolder.
 */
package app.ui.theme;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class CreateFolderCallable implements Callable<String> {
    public final String folderName;
    public final DriveFolderHolder owner;

    public CreateFolderCallable(String folderName, DriveFolderHolder owner) {
        this.folderName = folderName;
        this.owner = owner;
    }

    @Override
    public final String call() throws IOException {
        String folderName = this.folderName;
        DriveFolderHolder owner = this.owner;
        Intrinsics.checkNotNullParameter(folderName, "$folderName");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        File fileMetadata = new File();
        // No parent is set, so Drive places the folder in the user's root.
        fileMetadata.setName(folderName);
        // This mime type makes Drive treat the entry as a folder, and CheckFolderCallable compares
        // against the same value.
        fileMetadata.setMimeType(owner.folderMimeType);
        Drive driveService = owner.driveService;
        Drive.Files files = driveService.files();
        Drive.Files.Create newFileRequest = files.create(fileMetadata);
        // Limiting the response to the id field keeps the reply small; other fields of the
        // returned metadata stay unset.
        newFileRequest.setFields("id");
        return newFileRequest.execute().getId();
    }
}
