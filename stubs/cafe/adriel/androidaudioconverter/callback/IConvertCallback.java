// Stand-in for AndroidAudioConverter's IConvertCallback (cafe.adriel.androidaudioconverter.callback): the result of one conversion.
package cafe.adriel.androidaudioconverter.callback;

import java.io.File;

public interface IConvertCallback {
    void onSuccess(File convertedFile);

    void onFailure(Exception error);
}
