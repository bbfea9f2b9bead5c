/*
 * Creates an empty audio entry on Google Drive inside a given parent folder and returns its new
 * id, using the owning DriveFolderHolder's Drive service. Only metadata is sent;
 * UploadFileCallable can later fill the file's content by that id.
 */
package app.ui.theme;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import app.ui.attrs.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class CreateFileCallable implements Callable<String> {
    public final String fileName;
    public final String parent;
    public final DriveFolderHolder owner;

    public CreateFileCallable(String parent, String fileName, DriveFolderHolder owner) {
        this.parent = parent;
        this.fileName = fileName;
        this.owner = owner;
    }

    @Override
    public final String call() throws IOException {
        String parent = this.parent;
        String fileName = this.fileName;
        DriveFolderHolder owner = this.owner;
        Intrinsics.checkNotNullParameter(parent, "$parent");
        Intrinsics.checkNotNullParameter(fileName, "$fileName");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        File fileMetadata = new File();
        // The single parent makes the file a child of that folder id; an invalid parent surfaces
        // as an IOException from execute().
        fileMetadata.setParents(AppUtils.listOf(parent));
        fileMetadata.setMimeType("audio/*");
        fileMetadata.setName(fileName);
        Drive driveService = owner.driveService;
        Drive.Files files = driveService.files();
        // create with metadata alone sends no media, so the file exists on Drive with no bytes
        // yet.
        File createdFile = files.create(fileMetadata).execute();
        if (createdFile != null) {
            return createdFile.getId();
        }
        throw new IOException("Null result when requesting file creation.");
    }
}
