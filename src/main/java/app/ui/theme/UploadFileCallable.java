package app.ui.theme;

import com.google.api.client.http.InputStreamContent;
import com.google.api.services.drive.Drive;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class UploadFileCallable implements Callable<Void> {
    public final String fileId;
    public final String name;
    public final String path;
    public final DriveFolderHolder owner;

    public UploadFileCallable(String name, String path, DriveFolderHolder owner, String fileId) {
        this.name = name;
        this.path = path;
        this.owner = owner;
        this.fileId = fileId;
    }

    @Override
    public final Void call() throws IOException {
        String name = this.name;
        String path = this.path;
        DriveFolderHolder owner = this.owner;
        String fileId = this.fileId;
        Intrinsics.checkNotNullParameter(name, "$name");
        Intrinsics.checkNotNullParameter(path, "$path");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        com.google.api.services.drive.model.File fileMetadata = new com.google.api.services.drive.model.File();
        // Only the name is set in the metadata, so the update changes the title and content while
        // other metadata is left as it is.
        fileMetadata.setName(name);
        // The stream is closed whether the update succeeds or throws.
        FileInputStream stream = new FileInputStream(new File(path));
        // A missing path has already thrown FileNotFoundException while opening the stream, so no
        // request is sent for it.
        InputStreamContent content = new InputStreamContent("audio/*", stream);
        Drive driveService = owner.driveService;
        Drive.Files files = driveService.files();
        try {
            // fileId must name an existing Drive file, such as one returned by CreateFileCallable;
            // execute() blocks and throws IOException when Drive rejects the request.
            files.update(fileId, fileMetadata, content).execute();
        } finally {
            stream.close();
        }
        // Void has no instance, so null is the only value call() can return.
        return null;
    }
}
