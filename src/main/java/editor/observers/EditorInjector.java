/*
 * Injection entry point that the fragment's generated component is cast to, filling
 * AudioEditorFragment's dependencies.
 */
package editor.observers;

import com.elvemex.audiorecorder.editor.AudioEditorFragment;

public interface EditorInjector {
    void inject(AudioEditorFragment fragment);
}
