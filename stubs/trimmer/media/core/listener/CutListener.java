// Stand-in for the audio trimmer's listener (trimmer.media.core.listener): the result of one cut.
package trimmer.media.core.listener;

import java.io.File;

public interface CutListener {
    void onSuccess(File outFile);

    void onError(Exception e);
}
